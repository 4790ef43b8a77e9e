/*
 * Covers the screen with a full-size overlay until it is hidden. The view is inflated on the first
 * show and reused after that. showProtectWindow adds it and hideProtectWindow removes it only when
 * the private isShowing flag allows, so repeated calls in either direction do nothing.
 */
package com.evdador.timemanager.service.floatwindow

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.evdador.timemanager.R

/**
 * 开机后锁机服务就绪前的全屏保护窗
 */
class ProtectStartFloatWindow(context: Context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val view: View by lazy { LayoutInflater.from(context).inflate(R.layout.float_protect_start, null) }
    private var isShowing = false

    fun showProtectWindow() {
        if (!isShowing) {
            windowManager.addView(view, floatWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER))
            isShowing = true
        }
    }

    fun hideProtectWindow() {
        if (isShowing) {
            windowManager.removeView(view)
            isShowing = false
        }
    }
}
