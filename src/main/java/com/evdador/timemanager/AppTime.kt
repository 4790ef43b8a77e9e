package com.evdador.timemanager

/** One app's usage today, in milliseconds. */
data class AppTime(val pkg: String, val usageTime: Long)
