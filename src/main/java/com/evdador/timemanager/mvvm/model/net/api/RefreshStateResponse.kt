/*
 * The refreshState answer: the same account and VIP fields as LoginResponse, without userId, token
 * or type.
 */
package com.evdador.timemanager.mvvm.model.net.api

data class RefreshStateResponse(
    val username: String,
    val vipState: Int,
    val vipEndTime: Long,
    val avatar: String,
    val unlockPwd: String
)
