/*
 * Carries the fields of a payment order as seven string values.
 */
package com.evdador.timemanager.mvvm.model.net.api

data class WxOrder(
    val appId: String,
    val partnerId: String,
    val prepayId: String,
    val packageValue: String,
    val nonceStr: String,
    val timeStamp: String,
    val sign: String
)
