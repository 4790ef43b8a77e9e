/*
 * Tracks whether the latest window-state change came from the system UI package and, when asked,
 * sends one global back action to close it. The companion instance is set on connect and cleared
 * on destroy, so other code can reach the running service or see null.
 */
package com.evdador.timemanager.service

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/**
 * 无障碍服务: 锁机时收起被拉下的通知栏
 */
class MyAccessibility : AccessibilityService() {
    // 最近一次窗口变化是否来自系统界面(通知栏)
    private var isDropDown = false

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            isDropDown = event.packageName == "com.android.systemui"
        }
    }

    override fun onInterrupt() {
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    /**
     * 通知栏已拉下时, 用返回手势收起它
     */
    fun performDropDown() {
        // Clearing the flag before acting means repeated calls send only one back action until
        // another system UI window event sets it again.
        if (isDropDown) {
            isDropDown = false
            performGlobalAction(GLOBAL_ACTION_BACK)
        }
    }

    companion object {
        var instance: MyAccessibility? = null
    }
}
