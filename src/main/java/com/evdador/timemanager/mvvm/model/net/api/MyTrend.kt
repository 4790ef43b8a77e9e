package com.evdador.timemanager.mvvm.model.net.api

/** The caller's place in that day's lock-time ranking. */
data class MyTrend(val rank: Int)
