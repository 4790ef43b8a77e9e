/*
 * Builds the layout params every overlay here uses: application-overlay type on O and later and
 * phone type before it, never focusable, laid out in screen, translucent, and ignoring touches
 * only when touchable is false.
 */
package com.evdador.timemanager.service.floatwindow

import android.graphics.PixelFormat
import android.os.Build
import android.view.WindowManager

/**
 * 悬浮窗参数: O 及以上用 TYPE_APPLICATION_OVERLAY; 不抢焦点, 可选是否拦截触摸
 */
internal fun floatWindowParams(width: Int, height: Int, gravity: Int, touchable: Boolean = true): WindowManager.LayoutParams {
    @Suppress("DEPRECATION")
    val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
    var flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
    if (!touchable) flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    return WindowManager.LayoutParams(width, height, type, flags, PixelFormat.TRANSLUCENT).also { it.gravity = gravity }
}
