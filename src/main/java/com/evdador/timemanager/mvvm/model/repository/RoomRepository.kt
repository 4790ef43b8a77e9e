/*
 * Fetches room lists from ApiClient for the room-circle screens. It passes paging cursors through
 * without reading them.
 */
package com.evdador.timemanager.mvvm.model.repository

import android.content.Context
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.model.net.api.AllRoom
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse
import com.evdador.timemanager.mvvm.model.net.api.MyJoinedRoom

/** 总裁圈 */
class RoomRepository private constructor(private val appContext: Context) {

    /** type: 0 最热, 1 最新, 2-9 分类; cursors of 0 or less ask for the first page. */
    suspend fun getAllRooms(type: Int, lastRoomId: Long, lastLevelCount: Long): ApiResponse<List<AllRoom>> =
        ApiClient.service().getAllRooms(type, lastRoomId, lastLevelCount)

    /**
     * Takes no cursor, so all joined rooms arrive in one response.
     */
    suspend fun getMyJoinedRooms(): ApiResponse<List<MyJoinedRoom>> = ApiClient.service().getMyJoinedRooms()

    companion object {
        @Volatile
        private var instance: RoomRepository? = null

        // The first caller's Context is kept for as long as the instance lives.
        fun getInstance(appContext: Context): RoomRepository = instance ?: synchronized(this) {
            instance ?: RoomRepository(appContext).also { instance = it }
        }
    }
}
