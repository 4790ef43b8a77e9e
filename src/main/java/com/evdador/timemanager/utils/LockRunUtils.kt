/*
 * Keeps a second lock from starting while one runs. isLockRunning requires the locking run state
 * and a work state inside the inclusive range WORK_STATE_WORKING..WORK_STATE_RESTING, and
 * checkRunState turns that case into a toast and false.
 */
package com.evdador.timemanager.utils

import com.blankj.utilcode.util.ToastUtils
import com.evdador.timemanager.service.CheckService
import com.evdador.timemanager.service.RUN_STATE_LOCKING
import com.evdador.timemanager.service.WORK_STATE_RESTING
import com.evdador.timemanager.service.WORK_STATE_WORKING

/**
 * 是否有锁机任务正在运行(含番茄休息阶段)
 */
fun isLockRunning(): Boolean = CheckService.runState == RUN_STATE_LOCKING && CheckService.workState in WORK_STATE_WORKING..WORK_STATE_RESTING

/**
 * 没有锁机任务时返回 true; 锁机中提示并返回 false
 */
fun checkRunState(): Boolean {
    if (isLockRunning()) {
        ToastUtils.showShort("有一个锁机任务还在运行中")
        return false
    }
    return true
}
