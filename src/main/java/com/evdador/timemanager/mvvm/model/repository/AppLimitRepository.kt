/*
 * Wraps an AppLimitDao as one shared repository. Its suspend functions pass inserts, updates,
 * deletes and list queries straight to the DAO. observeAppLimits hands back the DAO's LiveData so
 * the UI can observe it. Nothing is cached or mapped here, so every result is exactly what the DAO
 * returns.
 */
package com.evdador.timemanager.mvvm.model.repository

import androidx.lifecycle.LiveData
import com.evdador.timemanager.AppLimit
import com.evdador.timemanager.AppLimitDao

class AppLimitRepository private constructor(private val appLimitDao: AppLimitDao) {

    // 保存 AppLimit
    suspend fun saveAppLimit(appLimit: AppLimit) {
        appLimitDao.insert(appLimit)
    }

    // 更新 AppLimit
    suspend fun updateAppLimit(appLimit: AppLimit) {
        appLimitDao.update(appLimit)
    }

    // 获取所有 AppLimit
    suspend fun getAllAppLimits(): MutableList<AppLimit> {
        return appLimitDao.getAllOrderByTrend()
    }

    // 根据 state 获取 AppLimit
    suspend fun getAppLimitsByState(state: Int): MutableList<AppLimit> {
        return appLimitDao.getBySyncState(state)
    }

    // 监听 AppLimit
    fun observeAppLimits(): LiveData<MutableList<AppLimit>> {
        return appLimitDao.getAll()
    }

    suspend fun getFirstAppLimit(): AppLimit? {
        return appLimitDao.getTopByTrend()
    }

    suspend fun deleteAppLimit(appLimit: AppLimit) {
        appLimitDao.delete(appLimit)
    }

    companion object {

        // 单例模式
        @Volatile
        private var instance: AppLimitRepository? = null

        // 单例模式
        fun getInstance(appLimitDao: AppLimitDao): AppLimitRepository {
            // Double-checked locking: once the instance exists, the volatile read skips the lock.
            // The second check inside synchronized stops two threads from both constructing one.
            // After the first call, any DAO passed in is ignored.
            return instance ?: synchronized(this) {
                instance ?: AppLimitRepository(appLimitDao).also {
                    instance = it
                }
            }
        }

    }
}
