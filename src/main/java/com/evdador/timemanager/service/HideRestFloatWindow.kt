/*
 * Delegates to restFloatWindow.hideWindow from within CheckService's scope.
 */
package com.evdador.timemanager.service

/**
 * 隐藏休息弹窗
 */
internal fun CheckService.hideRestFloatWindow() {
    restFloatWindow.hideWindow()
}
