/*
 * Delegates to lockFloatWindow.showLockWindow, the counterpart of hideLockWindow.
 */
package com.evdador.timemanager.service

internal fun CheckService.showLockWindow() {
    lockFloatWindow.showLockWindow()
}
