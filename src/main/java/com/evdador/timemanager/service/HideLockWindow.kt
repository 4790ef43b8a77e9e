/*
 * Lets CheckService code hide the lock window by delegating to lockFloatWindow.
 */
package com.evdador.timemanager.service

/**
 * 隐藏锁定弹窗
 */
internal fun CheckService.hideLockWindow() {
    lockFloatWindow.hideLockWindow()
}
