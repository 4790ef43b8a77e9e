/*
 * Reads and writes Fast rows through suspend calls and one observed list; insertBlocking is a
 * plain function, so it runs on the calling thread outside coroutines.
 */
package com.evdador.timemanager

import androidx.lifecycle.LiveData
import com.evdador.timemanager.mvvm.model.db.Fast

/** Fast 表, 实现见 FastDaoImpl */
interface FastDao {
    suspend fun insert(fast: Fast): Long
    suspend fun update(fast: Fast)
    suspend fun delete(fast: Fast)
    suspend fun deleteAll()
    fun observeAll(): LiveData<List<Fast>>
    suspend fun getLatest(): Fast?
    suspend fun getAll(): List<Fast>
    suspend fun getBySyncState(state: Int): List<Fast>
    fun insertBlocking(fast: Fast): Long
}
