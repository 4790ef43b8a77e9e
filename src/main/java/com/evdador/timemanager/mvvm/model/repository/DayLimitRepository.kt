/*
 * Gives the app one shared DayLimitRepository. It forwards DayLimit inserts and updates to
 * DayLimitDao and exposes the DAO's nullable LiveData for observing the stored day limit.
 */
package com.evdador.timemanager.mvvm.model.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.evdador.timemanager.DayLimit
import com.evdador.timemanager.DayLimitDao

class DayLimitRepository private constructor(
    private val dayLimitDao: DayLimitDao,
    private val appContext: Context
    ) {

    // 获取数据
    fun getDayLimitLiveData(): LiveData<DayLimit?> {
        return  dayLimitDao.getDayLimit()
    }

    // 插入数据
    suspend fun insertDayLimit(dayLimit: DayLimit)  {
        dayLimitDao.insert(dayLimit)
    }

    // 更新数据
    suspend fun updateDayLimit(dayLimit: DayLimit)  {
        dayLimitDao.update(dayLimit)
    }

    companion object {
        // 单例模式
        @Volatile
        private var sInstance: DayLimitRepository? = null

        // 单例模式
        fun getInstance(dayLimitDao: DayLimitDao, appContext: Context): DayLimitRepository {
            // The first call fixes both the DAO and the context. Later calls return that instance
            // and ignore their arguments. The re-check under the lock prevents a second
            // construction.
            return sInstance ?: synchronized(this) {
                sInstance ?: DayLimitRepository(dayLimitDao, appContext).also {
                    sInstance = it
                }
            }
        }
    }

}
