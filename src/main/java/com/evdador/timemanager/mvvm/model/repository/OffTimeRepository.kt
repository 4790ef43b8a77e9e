/*
 * Passes requests for off-screen time rankings and trends straight to ApiClient and returns each
 * ApiResponse untouched. The repository keeps no state of its own.
 */
package com.evdador.timemanager.mvvm.model.repository

import android.content.Context
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse
import com.evdador.timemanager.mvvm.model.net.api.MyTrend
import com.evdador.timemanager.mvvm.model.net.api.OffTimeDetail

/** 离线时长排行 */
class OffTimeRepository private constructor(private val appContext: Context) {

    /** day: 0 今天, -1 昨天 */
    suspend fun getMyTrend(day: Int): ApiResponse<MyTrend> = ApiClient.service().getMyTrend(day)

    /**
     * The today and yesterday rankings are separate endpoints and not one call with a day value.
     */
    suspend fun getTodayTop(): ApiResponse<List<OffTimeDetail>> = ApiClient.service().getTodayTop()

    suspend fun getYesterdayTop(): ApiResponse<List<OffTimeDetail>> = ApiClient.service().getYesterdayTop()

    /**
     * Returns the same element type as the rankings.
     */
    suspend fun getTodayTrend(): ApiResponse<List<OffTimeDetail>> = ApiClient.service().getTodayTrend()

    /** 今日每次锁机的时长（秒） */
    suspend fun getLockLength(): ApiResponse<List<Int>> = ApiClient.service().getLockLength()

    companion object {
        @Volatile
        private var instance: OffTimeRepository? = null

        // A singleton made with double-checked locking. It stores the Context exactly as given on
        // the first call.
        fun getInstance(appContext: Context): OffTimeRepository = instance ?: synchronized(this) {
            instance ?: OffTimeRepository(appContext).also { instance = it }
        }
    }
}
