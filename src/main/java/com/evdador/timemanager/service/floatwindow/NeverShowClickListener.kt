/*
 * Stores false under a fixed preference key so the card is not offered again, then hides
 * mcv_app_notify, found through the clicked view's root.
 */
package com.evdador.timemanager.service.floatwindow

import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.R

/**
 * Home 键等待提示卡片的"不再提示": 以后不再显示该卡片
 */
internal object NeverShowClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        SPUtils.getInstance().put("kkjkljkljkjkj4jkl4jkl5jlkj5lkj45kl5jlk", false)
        v.rootView.findViewById<View>(R.id.mcv_app_notify).visibility = View.GONE
    }
}
