/*
 * Shows a centred, wrap-content overlay with a message and removes it after a delay. Each
 * showDenyWindow call replaces the text but adds the view only when isShowing is false. It then
 * cancels any pending hide and schedules a new one. hideWindow removes the view only while it is
 * shown, so a late or repeated call does nothing.
 */
package com.evdador.timemanager.service.floatwindow

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.evdador.timemanager.R

/**
 * 居中的提示窗, 显示 duration 毫秒后自动关闭
 */
class NoticeFloatWindow(context: Context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val view: View by lazy { LayoutInflater.from(context).inflate(R.layout.float_notice_window, null) }
    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hideWindow() }
    var isShowing = false
        private set

    fun showDenyWindow(text: String, duration: Long) {
        view.findViewById<TextView>(R.id.tv_notice_window).text = text
        if (!isShowing) {
            windowManager.addView(view, floatWindowParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER, false))
            isShowing = true
        }
        // Restarting the timer: 3000 ms at t=0, then 5000 ms at t=1000, hides the window at
        // t=6000, not t=3000.
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, duration)
    }

    fun hideWindow() {
        if (isShowing) {
            windowManager.removeView(view)
            isShowing = false
        }
    }
}
