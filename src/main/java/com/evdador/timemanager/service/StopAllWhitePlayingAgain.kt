/*
 * Makes the same lockFloatWindow.stopAllWhitePlaying call as stopAllWhitePlaying, under another
 * name.
 */
package com.evdador.timemanager.service

internal fun CheckService.stopAllWhitePlayingAgain() {
    lockFloatWindow.stopAllWhitePlaying()
}
