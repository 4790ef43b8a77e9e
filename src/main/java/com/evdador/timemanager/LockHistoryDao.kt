/*
 * Reads and writes lock records: insert answers a Long, an unfinished record can be fetched once
 * or observed, and both may be null.
 */
package com.evdador.timemanager

import androidx.lifecycle.LiveData

/** LockHistory 表, 实现见 LockHistoryDaoImpl */
interface LockHistoryDao {
    suspend fun insert(lockHistory: LockHistory): Long
    suspend fun update(lockHistory: LockHistory)
    suspend fun delete(lockHistory: LockHistory)
    suspend fun deleteAll()
    suspend fun getLatestUnfinished(): LockHistory?
    fun observeUnfinished(): LiveData<LockHistory?>
    suspend fun getUnsyncedFinished(): List<LockHistory>
}
