package com.evdador.timemanager

import android.graphics.drawable.Drawable

/** One app's usage, in milliseconds: today, the last 24 hours and the daily average of 7 days. */
data class AppAnalyze(
    val pkg: String,
    val icon: Drawable,
    val appName: String,
    val usageTime: Long,
    val dayUsage: Long,
    val weekAverage: Long,
    val isTrendUp: Boolean
)
