/*
 * Forwards to lockFloatWindow.stopAllWhitePlaying from within CheckService's scope.
 */
package com.evdador.timemanager.service

/**
 * 停止所有播放
 */
internal fun CheckService.stopAllWhitePlaying() {
    lockFloatWindow.stopAllWhitePlaying()
}
