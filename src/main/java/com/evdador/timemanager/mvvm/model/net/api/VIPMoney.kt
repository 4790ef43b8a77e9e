package com.evdador.timemanager.mvvm.model.net.api

/**
 * The answer of getMoney. Each Money row's currentPrice is in yuan.
 */
data class VIPMoney(val selectIndex: Int, val notifyForever: Boolean, val moneyList: List<Money>)

/** One price row; currentPrice is in yuan. */
data class Money(
    val currentPrice: Int,
    val title2: String,
    val text: String,
    val text2: String,
    val giftPicUrl: String,
    val giftText: String
)
