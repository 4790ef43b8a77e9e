/*
 * Hides the mcv_app_notify countdown card in the lock float window's container; GONE also frees
 * its layout space.
 */
package com.evdador.timemanager.service

import android.view.View

import androidx.cardview.widget.CardView

import com.evdador.timemanager.R

internal fun CheckService.hideAppNotify() {
    lockFloatWindow.containerLayout.findViewById<CardView>(R.id.mcv_app_notify).also { layout->
        layout.visibility = View.GONE
    }
}
