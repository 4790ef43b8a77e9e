/*
 * Resets CheckService.lastClickHomeTime to 0, then hides the mcv_app_notify card found through the
 * clicked view's root view.
 */
package com.evdador.timemanager.service.floatwindow

import android.view.View
import com.evdador.timemanager.R
import com.evdador.timemanager.service.CheckService

/**
 * Home 键等待提示卡片的"知道了": 结束本次等待提示
 */
internal object OkClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        CheckService.lastClickHomeTime = 0
        v.rootView.findViewById<View>(R.id.mcv_app_notify).visibility = View.GONE
    }
}
