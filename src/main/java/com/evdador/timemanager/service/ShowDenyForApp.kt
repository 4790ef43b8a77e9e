/*
 * Hides the monitor overlay and then shows a deny notice naming an app that is past its limit.
 */
package com.evdador.timemanager.service

import kotlin.jvm.internal.Ref
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.utils.getAppName

/**
 * 隐藏监控悬浮窗，提示应用已超过限制时长
 */
internal fun CheckService.showDenyForApp(
    app: WhiteApp,
    currentApp: WhitePkgInfo,
    isLimited: Ref.BooleanRef
) {
    // Hiding comes first so the monitor overlay is not left showing under the notice.
    monitorFloatWindow.hideWindow()
    noticeFloatWindow.showDenyWindow("${getAppName(app.pkg)}已超过您设置的限制时长", 1000L)
}
