package com.evdador.timemanager.service.floatwindow

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.evdador.timemanager.R

/**
 * 受限应用在前台时右上角的剩余时长小窗; 不拦截触摸
 */
class MonitorFloatWindow(context: Context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val view: View by lazy { LayoutInflater.from(context).inflate(R.layout.float_monitor_window, null) }
    var isShowing = false
        private set

    /**
     * Text and icon are refreshed on every call; a null icon clears the image.
     */
    fun showWindow(text: String, icon: Drawable?) {
        view.findViewById<TextView>(R.id.tv_monitor_window).text = text
        view.findViewById<ImageView>(R.id.iv_monitor_window).setImageDrawable(icon)
        if (!isShowing) {
            // Only the first call adds the view. FLAG_NOT_TOUCHABLE lets taps pass through to the
            // app underneath.
            windowManager.addView(view, floatWindowParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END, false))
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
