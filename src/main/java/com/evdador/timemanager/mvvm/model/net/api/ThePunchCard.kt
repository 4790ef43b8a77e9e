package com.evdador.timemanager.mvvm.model.net.api

/** length and totalLength in seconds; punchCardTime as yyyy-MM-dd HH:mm:ss. */
data class ThePunchCard(
    val id: Long,
    val avatar: String,
    val username: String,
    val style: Int,
    val word: String,
    val brand: String,
    val vipState: Int,
    val lockNumber: Int,
    val goOnDays: Int,
    val length: Int,
    val totalLength: Int,
    val isStar: Boolean,
    val starCount: Int,
    val punchCardTime: String
)
