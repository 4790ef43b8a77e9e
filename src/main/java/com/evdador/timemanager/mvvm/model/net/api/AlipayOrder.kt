package com.evdador.timemanager.mvvm.model.net.api

/** order: the order string handed to PayTask.payV2. */
data class AlipayOrder(val order: String)
