package com.evdador.timemanager.mvvm.model.net.api

/** type: 1 when this login created the account, else 0. vipState: 0 none, 1 VIP until vipEndTime (ms), 2 permanent. */
data class LoginResponse(
    val userId: Int,
    val username: String,
    val token: String,
    val vipState: Int,
    val vipEndTime: Long,
    val avatar: String,
    val unlockPwd: String,
    val type: Int
)
