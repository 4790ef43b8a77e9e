/*
 * Logs the user out by clearing saved account values from SPUtils, emptying five local database
 * tables and zeroing five stored counters, then ending the Umeng analytics profile session. Being
 * a suspend function, it must be called from a coroutine.
 */
package com.evdador.timemanager.utils

import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.MyApp
import com.evdador.timemanager.mvvm.model.db.AppDatabase
import com.umeng.analytics.MobclickAgent

suspend fun logoutAll() {
    SPUtils.getInstance().remove("jlkjlijidsajlkjds")
    SPUtils.getInstance().remove("gjhggkgggkjkjhkj")
    SPUtils.getInstance().remove("jmhkjhkvmvgbdhtfj")
    SPUtils.getInstance().remove("jmhkjhktygjhjkhj")
    SPUtils.getInstance().remove("jmhhjhjhjkhjkhjkhjkhjkhj")
    SPUtils.getInstance().remove("jsjskskdkdjeud")
    SPUtils.getInstance().remove("jkjkljkljkljkjk2jkl2jklj2")

    val db = AppDatabase.getDatabase(MyApp.getContext())
    val tomatoDao = db.tomatoDao()
    tomatoDao.deleteAll()
    val scheduleDao = db.scheduleDao()
    scheduleDao.deleteAll()
    val lockHistoryDao = db.lockHistoryDao()
    lockHistoryDao.deleteAll()
    val appLimitDao = db.appLimitDao()
    appLimitDao.deleteAll()
    val fastDao = db.fastDao()
    fastDao.deleteAll()

    // These counters are stored as 0 rather than removed, so a later read gets 0 instead of the
    // caller's default value.
    SPUtils.getInstance().put("ehkjhjdkhsjkdhsjkhjhjhjwhite", 0L)
    SPUtils.getInstance().put("ehkjhjdkhsjkdhsjkhjhjhjfast", 0L)
    SPUtils.getInstance().put("ehkjhjdkhsjkdhsjkhjhjhjtomato", 0L)
    SPUtils.getInstance().put("ehkjhjdkhsjkdhsjkhjhjhjschedule", 0L)
    SPUtils.getInstance().put("ehkjhjdkhsjkdhsjkhjhjhjapplimit", 0L)
    // This runs only after every preference and table step above has completed without throwing.
    MobclickAgent.onProfileSignOff()

}
