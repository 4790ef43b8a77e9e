/*
 * The queryUserInfo answer. The three bind flags correspond to the bindQQ, bindWX and bindSINA
 * calls, and Gson fills every field by name.
 */
package com.evdador.timemanager.mvvm.model.net.api

data class UserInfo(
    val userId: Int,
    val username: String,
    val avatar: String,
    val gender: String,
    val word: String,
    val phone: String,
    val vipState: Int,
    val vipEndTime: Long,
    val bindQQ: Boolean,
    val bindWX: Boolean,
    val bindSINA: Boolean
)
