package com.evdador.timemanager.mvvm.model.net.api

/** The word of the day shown on the lock tab. */
data class WellKnowWord(
    val wellKnowWordRepositoryId: Int,
    val isStar: Boolean,
    val star: Int,
    val share: Int,
    val hasJoinedDays: Int,
    val onlineNumber: Int,
    val word: String,
    val author: String,
    val imgUrl: String
)
