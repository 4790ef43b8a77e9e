/*
 * Shows a text in a small overlay at the top centre of the screen. Each showWindow call replaces
 * the text, but the view is added to the window manager only when isShowing is false; callers may
 * read that flag but not set it. hideWindow removes the view if it is shown, and a later
 * showWindow adds the same inflated view again.
 */
package com.evdador.timemanager.service.floatwindow

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.evdador.timemanager.R
import com.evdador.timemanager.service.CheckService

/**
 * 番茄休息时顶部的小窗, 显示剩余休息时间; 不拦截触摸
 */
class RestFloatWindow(private val service: CheckService) {
    private val windowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val view: View by lazy { LayoutInflater.from(service).inflate(R.layout.float_rest_window, null) }
    var isShowing = false
        private set

    fun showWindow(text: String) {
        view.findViewById<TextView>(R.id.tv_rest_window).text = text
        if (!isShowing) {
            windowManager.addView(view, floatWindowParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL, false))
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
