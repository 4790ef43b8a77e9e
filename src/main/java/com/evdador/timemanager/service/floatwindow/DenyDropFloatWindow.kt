/*
 * Adds a blank, touchable overlay strip across the top of the screen, twice the status bar height,
 * so touches starting there land on this view. isShowing keeps addView and removeView paired, so
 * repeated show or hide calls do nothing.
 */
package com.evdador.timemanager.service.floatwindow

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.BarUtils
import com.evdador.timemanager.service.CheckService

/**
 * 锁机时覆盖在屏幕顶部的透明条, 吃掉下拉通知栏的手势
 */
class DenyDropFloatWindow(service: CheckService) {
    private val windowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val view = View(service)
    var isShowing = false
        private set

    fun showWindow() {
        if (!isShowing) {
            windowManager.addView(view, floatWindowParams(WindowManager.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight() * 2, Gravity.TOP))
            isShowing = true
        }
    }

    fun hideWindow() {
        if (isShowing) {
            windowManager.removeView(view)
            isShowing = false
        }
    }
}
