package com.evdador.timemanager.mvvm.model.net.api

/** roomId and levelCount (member count) are the paging cursors of getAllRooms. */
data class AllRoom(
    val roomId: Long,
    val levelCount: Long,
    val isJoined: Boolean,
    val roomName: String,
    val roomOnlineNumbers: Int,
    val roomCoverUrl: String
)
