/*
 * Follows the same hide-then-deny steps as showDenyForApp, but takes the app's package from
 * AppLimit.appPkg instead of a WhiteApp record.
 */
package com.evdador.timemanager.service

import com.evdador.timemanager.AppLimit
import kotlin.jvm.internal.Ref
import com.evdador.timemanager.utils.getAppName

/**
 * 隐藏监控悬浮窗，提示应用已超过限制时长
 */
internal fun CheckService.showDenyForAppLimit(
    appLimit: AppLimit,
    currentApp: WhitePkgInfo,
    currentSecond: Long,
    isLimited: Ref.BooleanRef
) {
    monitorFloatWindow.hideWindow()
    // The message text and the 1000L argument are the same as in showDenyForApp.
    noticeFloatWindow.showDenyWindow(
        "${getAppName(appLimit.appPkg)}已超过您设置的限制时长",
        1000L
    )
}
