/*
 * Reads and writes white list apps. Lookups take tomatoIndexId, scheduleIndexId or both, and
 * return results in three forms: suspend calls, plain calls that run on the calling thread
 * (getByTomatoIndexId, getByScheduleIndexId), or LiveData (the observe calls).
 */
package com.evdador.timemanager

import androidx.lifecycle.LiveData
import com.evdador.timemanager.mvvm.model.db.WhiteApp

/** WhiteApp 表, 实现见 WhiteAppDaoImpl */
interface WhiteAppDao {
    suspend fun insert(whiteApp: WhiteApp): Long
    suspend fun update(whiteApp: WhiteApp)
    suspend fun delete(whiteApp: WhiteApp)
    suspend fun deleteList(list: List<WhiteApp>)
    /**
     * Answers one Long per element of the list, like insert does for a single row.
     */
    suspend fun insertList(list: List<WhiteApp>): List<Long>
    suspend fun deleteAll()
    suspend fun getUnassigned(): List<WhiteApp>
    suspend fun getByTomatoAndSchedule(tomatoIndexId: String, scheduleIndexId: String): WhiteApp?
    fun getByTomatoIndexId(tomatoIndexId: String): List<WhiteApp>
    suspend fun getBySyncState(state: Int): List<WhiteApp>
    fun getByScheduleIndexId(scheduleIndexId: String): List<WhiteApp>
    /**
     * Matches on all four values, so a caller can skip an insert that would repeat an existing
     * tomato, schedule, package and activity combination.
     */
    suspend fun existsByKey(tomatoIndexId: String, scheduleIndexId: String, pkg: String, mainActivity: String): Boolean
    fun observeByTomatoIndexId(tomatoIndexId: String): LiveData<List<WhiteApp>>
    fun observeByScheduleIndexId(scheduleIndexId: String): LiveData<List<WhiteApp>>
    fun observeUnassigned(): LiveData<List<WhiteApp>>
    suspend fun getAll(): List<WhiteApp>
    suspend fun getLatestSynced(): WhiteApp?
}
