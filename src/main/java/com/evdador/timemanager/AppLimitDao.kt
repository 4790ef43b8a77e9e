/*
 * Reads and writes AppLimit rows: every call is a suspend function except getAll, which is
 * observed; getTopByTrend's nullable type means callers must handle no row.
 */
package com.evdador.timemanager

import androidx.lifecycle.LiveData

/** AppLimit 表, 实现见 AppLimitDaoImpl */
interface AppLimitDao {
    suspend fun insert(appLimit: AppLimit)
    suspend fun update(appLimit: AppLimit)
    suspend fun delete(appLimit: AppLimit)
    suspend fun deleteAll()
    fun getAll(): LiveData<MutableList<AppLimit>>
    suspend fun getBySyncState(state: Int): MutableList<AppLimit>
    suspend fun getAllOrderByTrend(): MutableList<AppLimit>
    suspend fun getTopByTrend(): AppLimit?
}
