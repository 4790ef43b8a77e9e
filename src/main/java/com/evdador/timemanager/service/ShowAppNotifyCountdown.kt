/*
 * Shows the mcv_app_notify card with its countdown number and hides the mcv_app_deny card, so only
 * the notify card remains visible.
 */
package com.evdador.timemanager.service

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.evdador.timemanager.R

internal fun CheckService.showAppNotifyCountdown(currentTime: Long) {
    //显示提示框, 隐藏禁用提示框
    lockFloatWindow.containerLayout.findViewById<CardView>(R.id.mcv_app_notify).also { layout->
        layout.visibility = View.VISIBLE
        //更新倒计时数字
        layout.findViewById<TextView>(R.id.tv_daojishi).apply {
            // Counts down from 5 in whole seconds since lastClickHomeTime: 2300 ms elapsed gives 5
            // - 2 = 3, and 6000 ms gives -1.
            text = (5 - ((currentTime - CheckService.lastClickHomeTime) / 1000)).toString()
        }
    }
    lockFloatWindow.containerLayout.findViewById<CardView>(R.id.mcv_app_deny).also { layout ->
        layout.visibility = View.GONE
    }
}
