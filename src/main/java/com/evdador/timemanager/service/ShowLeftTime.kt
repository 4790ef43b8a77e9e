/*
 * Keeps the monitor overlay visible and refreshes it with the remaining time and the current app's
 * icon.
 */
package com.evdador.timemanager.service

import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Ref
import com.evdador.timemanager.utils.formatHHMMSS

/**
 * 在监控悬浮窗中显示剩余时长
 */
internal fun CheckService.showLeftTime(
    leftTime: Ref.LongRef,
    icon: Ref.ObjectRef<Drawable?>,
    currentApp: WhitePkgInfo,
    isLimited: Ref.BooleanRef
) {
    // Both Ref holders are read at call time, so the overlay shows the values the caller last
    // stored.
    monitorFloatWindow.showWindow("剩余 ${formatHHMMSS(leftTime.element)}", icon.element)
}
