/*
 * Shows the remaining time and icon in the monitor overlay, giving the same display as
 * showLeftTime.
 */
package com.evdador.timemanager.service

import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Ref
import com.evdador.timemanager.utils.formatHHMMSS

/**
 * 在监控悬浮窗中显示剩余时长
 */
internal fun CheckService.showLeftTimeWithSecond(
    leftTime: Ref.LongRef,
    icon: Ref.ObjectRef<Drawable?>,
    currentApp: WhitePkgInfo,
    currentSecond: Long,
    isLimited: Ref.BooleanRef
) {
    // The time is passed through formatHHMMSS and shown after the same 剩余 label that showLeftTime
    // uses.
    monitorFloatWindow.showWindow("剩余 ${formatHHMMSS(leftTime.element)}", icon.element)
}
