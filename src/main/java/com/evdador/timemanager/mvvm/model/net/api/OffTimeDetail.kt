package com.evdador.timemanager.mvvm.model.net.api

/** length in seconds. */
data class OffTimeDetail(val username: String, val length: Int, val brand: String, val avatar: String, val vipState: Int)
