/*
 * Turns a stored setting index into a label and a system default sound; names and types are
 * parallel, so index 2 pairs "来电铃声" with TYPE_RINGTONE.
 */
package com.evdador.timemanager

import android.media.RingtoneManager
import android.net.Uri

/**
 * 锁机开始/结束提示音，设置里保存的是 names() 的下标
 */
object Ringtones {
    private val names = arrayOf("无", "通知音", "来电铃声", "闹钟铃声")
    private val types = intArrayOf(0, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM)

    fun names(): Array<String> = names

    /** 下标对应的系统默认铃声，0（无）或越界时为 null */
    fun uri(index: Int): Uri? =
        if (index in 1 until types.size) RingtoneManager.getDefaultUri(types[index]) else null
}
