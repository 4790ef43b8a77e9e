/*
 * Refreshes the lock window's word and destiny text, then redraws the DenyUninstallAppWidget3
 * countdown with this service as the Context.
 */
package com.evdador.timemanager.service

import android.appwidget.AppWidgetManager

import com.evdador.timemanager.mvvm.view.widget.DenyUninstallAppWidget3

/**
 * 刷新LockWindow和Widget3
 */
internal fun CheckService.refreshLockWindowAndWidget() {
    lockFloatWindow.refreshWordAndDestiny()
    //刷新widget3
    DenyUninstallAppWidget3.updateCountdownWidget(this, AppWidgetManager.getInstance(this))
}
