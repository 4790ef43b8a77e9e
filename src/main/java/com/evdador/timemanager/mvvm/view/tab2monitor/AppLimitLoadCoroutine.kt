/*
 * Loads every app limit, measures each app's usage for today's relevant window, and adds one card
 * per limit to the grid in list order. Usage, name and icon are fetched on the caller's context,
 * while card creation switches to the main dispatcher. refreshFinish runs only after all cards
 * have been added.
 */
package com.evdador.timemanager.mvvm.view.tab2monitor

import androidx.gridlayout.widget.GridLayout
import com.evdador.timemanager.AppLimit
import com.evdador.timemanager.utils.getAppIcon
import com.evdador.timemanager.utils.getAppName
import java.util.Calendar
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAppLimitViews(fragment: MonitorFragment, grid: GridLayout) {
    // 生成应用时间限制List
    val appLimits: List<AppLimit> = getAppLimits(fragment)
    // 添加应用时间限制小部件
    for ((index, limit) in appLimits.withIndex()) {
        val nowCalendar = Calendar.getInstance()
        var startSecond = 0L
        // The usage window defaults to midnight until now.
        var curSecond = (nowCalendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 +
                nowCalendar.get(Calendar.MINUTE) * 60).toLong() +
                nowCalendar.get(Calendar.SECOND)
        // 不是全天,则修改起止时间
        if (!limit.ifAllDay) {
            startSecond = limit.startTime
            // A timed limit counts from its start to the earlier of its end and now, e.g. start
            // 32400, end 61200 and now 50000 count 32400 to 50000.
            curSecond = min(limit.endTime, curSecond)
        }
        val usedSeconds = getMonitorViewModel(fragment).getAppUsageTime(
            limit.appPkg,
            startSecond,
            curSecond
        )
        val appName = getAppName(limit.appPkg)
        val appIcon = getAppIcon(limit.appPkg)

        // View changes must run on the main thread, while the lookups above stay off it.
        withContext(Dispatchers.Main) {
            addAppLimitItem(fragment,
                grid, appName, appIcon, limit, usedSeconds, index
            )
        }
    }

    withContext(Dispatchers.Main) {
        refreshFinish(fragment,grid)
    }
}
