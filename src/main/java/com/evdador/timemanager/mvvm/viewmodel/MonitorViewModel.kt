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
        // All writes run on Dispatchers.IO inside viewModelScope, so they are cancelled if the
        // view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val getFirstAppLimit = appLimitRepository.getFirstAppLimit()
            // New limits are placed after the one returned by getFirstAppLimit: its v() plus one,
            // or 0 when there are none yet.
            val sort = if (null != getFirstAppLimit) getFirstAppLimit.v() + 1 else 0
            appLimit.G(sort)

            appLimitRepository.saveAppLimit(appLimit)

            // The empty payload is ignored; posting on "startSyncAppLimit" only signals that a
            // sync should start.
            LiveEventBus.get("startSyncAppLimit", String::class.java).post("")
        }
    }

    fun deleteAppLimit(appLimit: AppLimit) {
        viewModelScope.launch(Dispatchers.IO) {
            // A record with t() <= 0 is deleted outright; otherwise it is kept, marked with E(-1),
            // timestamped and its x() counter bumped so the change is synced instead of lost.
            if (appLimit.t() <= 0) {
                appLimitRepository.deleteAppLimit(appLimit)
            } else {
                appLimit.F(System.currentTimeMillis())
                appLimit.E(-1)
                appLimit.I(appLimit.x() + 1)

                appLimitRepository.updateAppLimit(appLimit)

                LiveEventBus.get("startSyncAppLimit", String::class.java).post("")
            }
        }
    }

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

    suspend fun getAppLaunchCount(pkg: String, startTime: Long, endTime: Long): Long {
        // Despite the name, this returns getUsageLengthFromTrueTime for the package and range.
        return usageRepository.getUsageLengthFromTrueTime(pkg, startTime, endTime)
    }

    fun observeDayLimits(): LiveData<DayLimit?> {
        return dayLimitRepository.getDayLimitLiveData()
    }

    suspend fun getTotalUsageTime(): Long {
        return usageRepository.getTodayUsageLength()
    }

    suspend fun getWhiteAppUsage(whiteList: MutableList<WhiteApp>): Long {
        return usageRepository.getTodayUsageLengthWithoutWhite(whiteList)
    }

    fun insertDayLimit(dayLimit: DayLimit) {
        viewModelScope.launch(Dispatchers.IO) {
            dayLimitRepository.insertDayLimit(dayLimit)
        }
    }

    fun updateAppLimit(appLimit: AppLimit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only records with t() > 0 get the timestamp, E(1) and x() bump; others are saved
            // unchanged but a sync is still requested.
            if (appLimit.t() > 0) {
                appLimit.F(System.currentTimeMillis())
                appLimit.E(1)
                appLimit.I(appLimit.x() + 1)
            }

            appLimitRepository.updateAppLimit(appLimit)

            LiveEventBus.get("startSyncAppLimit", String::class.java).post("")
        }
    }

    fun updateDayLimit(dayLimit: DayLimit) {
        viewModelScope.launch(Dispatchers.IO) {
            dayLimitRepository.updateDayLimit(dayLimit)
            //重置上次检测的分钟数
            CheckService.setLastMinute(-1)
        }
    }
}
