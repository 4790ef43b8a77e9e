package com.evdador.timemanager.mvvm.model.net.api

/** amount in fen; payType 1 Alipay, 2 WeChat, other: gift code; length in days, -100 permanent. */
data class BuyHistory(
    val orderId: String,
    val amount: Int,
    val payType: Int,
    val length: Int,
    val time: String,
    val name: String,
    val phone: String,
    val address: String,
    val deliveryName: String,
    val deliveryId: String,
    val canApply: Boolean
)
