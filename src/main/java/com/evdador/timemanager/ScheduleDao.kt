/*
 * Reads and writes Schedule rows, and ScheduleWithSub results by scheduleIndexId or by id. Most
 * calls suspend, but the two ScheduleWithSub lookups are plain functions that run on the calling
 * thread and must stay off the main thread.
 */
package com.evdador.timemanager

import androidx.lifecycle.LiveData
import com.evdador.timemanager.mvvm.model.db.Schedule
import com.evdador.timemanager.mvvm.model.db.ScheduleWithSub

/** Schedule 表, 实现见 ScheduleDaoImpl */
interface ScheduleDao {
    suspend fun insertSchedule(schedule: Schedule): Long
    suspend fun updateSchedule(schedule: Schedule)
    suspend fun deleteSchedule(schedule: Schedule)
    suspend fun deleteAll()
    suspend fun getTopSchedule(): Schedule?
    fun getAllScheduleWithSubs(): LiveData<List<ScheduleWithSub>>
    suspend fun getSchedulesByState(state: Int): List<Schedule>
    fun getScheduleWithSubByScheduleId(scheduleIndexId: String): ScheduleWithSub?
    fun getScheduleWithSubById(scheduleId: Long): ScheduleWithSub?
    suspend fun getAllSchedules(): List<Schedule>
}
