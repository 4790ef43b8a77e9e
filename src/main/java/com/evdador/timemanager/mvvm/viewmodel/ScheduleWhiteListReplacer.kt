/*
 * Replaces the stored white list of one schedule with the apps held in sub, doing all database
 * work on the IO dispatcher. It first clears the schedule's current rows, then inserts copies of
 * sub.whiteList, then saves the schedule itself. Every write in one run shares one syncTime. Last,
 * it posts two sync events and calls CheckService.setLastMinute(-1).
 */
package com.evdador.timemanager.mvvm.viewmodel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.mvvm.model.db.ScheduleWithSub
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.service.CheckService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScheduleWhiteListReplacer(
    private val viewModel: LockViewModel,
    private val sub: ScheduleWithSub
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val whiteList = ArrayList<WhiteApp>()
            // Taken once, so the cleared rows, the new rows and the schedule all carry the same
            // syncTime.
            val syncTime = System.currentTimeMillis()
            viewModel.lockRepository
                .whiteAppsBySchedule(sub.schedule.scheduleIndexId).forEach {
                    // A row with a positive syncState is kept and marked -1 with a bumped version,
                    // so the deletion can be synced; other rows are deleted outright.
                    if (it.syncState > 0) {
                        it.syncState = -1
                        it.version = it.version + 1
                        it.syncTime = syncTime
                        viewModel.lockRepository.updateWhiteApp(it)
                    } else {
                        viewModel.lockRepository.deleteWhiteApp(it)
                    }
                }

            sub.whiteList.forEachIndexed { index, whiteApp ->
                val whiteAppCopy = whiteApp.copy()
                whiteAppCopy.scheduleIndexId = sub.schedule.scheduleIndexId
                whiteAppCopy.syncTime = syncTime
                whiteAppCopy.trend = index
                whiteList.add(whiteAppCopy)
            }
            viewModel.lockRepository.insertWhiteApps(whiteList)
            // A schedule with positive syncState is set back to 1 with a bumped version; any other
            // state is left alone, but the schedule is still written below.
            if (sub.schedule.syncState > 0) {
                sub.schedule.syncState = 1
                sub.schedule.version = sub.schedule.version + 1
                sub.schedule.syncTime = syncTime
            }
            viewModel.lockRepository.updateSchedule(sub.schedule)
            // The payload is an empty string; posting is the signal, and it comes only after all
            // rows are written.
            LiveEventBus.get(
                "startSyncSchedule", String::class.java
            ).post("")

            LiveEventBus.get(
                "startSyncWhiteApp", String::class.java
            ).post("")

            CheckService.setLastMinute(-1)
        }
    }
}
