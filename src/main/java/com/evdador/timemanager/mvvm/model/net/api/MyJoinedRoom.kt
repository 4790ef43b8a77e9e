/*
 * One getMyJoinedRooms entry; unlike AllRoom, it has no levelCount or isJoined.
 */
package com.evdador.timemanager.mvvm.model.net.api

data class MyJoinedRoom(val roomId: Long, val roomName: String, val roomOnlineNumbers: Int, val roomCoverUrl: String)
