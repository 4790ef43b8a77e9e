/*
 * Gives the UI layer operations on per-app limits, the daily limit and usage time by passing calls
 * to three repositories. Writes run on the IO dispatcher inside viewModelScope, and most app-limit
 * writes then post an empty string on the "startSyncAppLimit" event bus channel. Reads are suspend
 * functions returning repository results, or LiveData to observe. Saving the daily limit also
 * resets CheckService's last-minute value. The launch-based writers return at once and give
 * callers no signal when they finish.
 */
package com.evdador.timemanager.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.AppLimit
import com.evdador.timemanager.DayLimit
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.mvvm.model.repository.AppLimitRepository
import com.evdador.timemanager.mvvm.model.repository.DayLimitRepository
import com.evdador.timemanager.mvvm.model.repository.UsageRepository
import com.evdador.timemanager.service.CheckService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MonitorViewModel(
    val dayLimitRepository: DayLimitRepository,
    val appLimitRepository: AppLimitRepository,
    val usageRepository: UsageRepository
) : CoroutineViewModel() {
    private val TAG = "MonitorViewModel"

    fun createAppLimit(appLimit: AppLimit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Read before the new record is saved, so the trend is derived only from existing
            // limits.
            val firstAppLimit = appLimitRepository.getFirstAppLimit()
            // New limits are placed after the one returned by getFirstAppLimit: its trend plus one,
            // or 0 when there are none yet.
            appLimit.trend = if (null != firstAppLimit) firstAppLimit.trend + 1 else 0

            appLimitRepository.saveAppLimit(appLimit)

            // Posted only after saveAppLimit returns, so any sync started by this event can see
            // the new record.
            LiveEventBus.get("startSyncAppLimit", String::class.java).post("")
        }
    }

    fun deleteAppLimit(appLimit: AppLimit) {
        viewModelScope.launch(Dispatchers.IO) {
            // A record with syncState <= 0 is deleted outright; otherwise it is kept, marked with syncState -1,
            // timestamped and its version bumped so the change is synced instead of lost.
            if (appLimit.syncState <= 0) {
                // This branch posts no sync event.
                appLimitRepository.deleteAppLimit(appLimit)
            } else {
                // These fields are set on the caller's own object, so the caller sees the changes
                // too.
                appLimit.syncTime = System.currentTimeMillis()
                appLimit.syncState = -1
                appLimit.version = appLimit.version + 1

                appLimitRepository.updateAppLimit(appLimit)

                LiveEventBus.get("startSyncAppLimit", String::class.java).post("")
            }
        }
    }

    /**
     * Must be called from a coroutine; the view model does not switch dispatchers for it.
     */
    suspend fun loadAppLimits(): MutableList<AppLimit> {
        return appLimitRepository.getAllAppLimits()
    }

    suspend fun loadAppLimitsByState(state: Int): MutableList<AppLimit> {
        return appLimitRepository.getAppLimitsByState(state)
    }

    fun observeAppLimits(): LiveData<MutableList<AppLimit>> {
        return appLimitRepository.observeAppLimits()
    }

    suspend fun getAppUsageTime(pkg: String, startTime: Long, endTime: Long): Long {
        return usageRepository.getUsageLengthForPackage(pkg, startTime, endTime)
    }

    suspend fun getAppUsageTimeBetween(pkg: String, startTime: Long, endTime: Long): Long {
        // Unlike getAppUsageTime, startTime and endTime here are epoch milliseconds.
        return usageRepository.getUsageLengthFromTrueTime(pkg, startTime, endTime)
    }

    fun observeDayLimits(): LiveData<DayLimit?> {
        return dayLimitRepository.getDayLimitLiveData()
    }

    suspend fun getTotalUsageTime(): Long {
        return usageRepository.getTodayUsageLength()
    }

    /**
     * Passes the white list unchanged to the repository, which computes today's total from it.
     */
    suspend fun getWhiteAppUsage(whiteList: MutableList<WhiteApp>): Long {
        return usageRepository.getTodayUsageLengthWithoutWhite(whiteList)
    }

    fun insertDayLimit(dayLimit: DayLimit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike the app-limit writers, this posts no sync event.
            dayLimitRepository.insertDayLimit(dayLimit)
        }
    }

    fun updateAppLimit(appLimit: AppLimit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only records with syncState > 0 get the timestamp, syncState 1 and version bump; others are saved
            // unchanged but a sync is still requested.
            if (appLimit.syncState > 0) {
                appLimit.syncTime = System.currentTimeMillis()
                appLimit.syncState = 1
                appLimit.version = appLimit.version + 1
            }

            // Saved in either case; the fields set above only change when syncState > 0.
            appLimitRepository.updateAppLimit(appLimit)

            LiveEventBus.get("startSyncAppLimit", String::class.java).post("")
        }
    }

    fun updateDayLimit(dayLimit: DayLimit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The reset below runs only after this update returns, in the same coroutine.
            dayLimitRepository.updateDayLimit(dayLimit)
            //重置上次检测的分钟数
            CheckService.setLastMinute(-1)
        }
    }
}
