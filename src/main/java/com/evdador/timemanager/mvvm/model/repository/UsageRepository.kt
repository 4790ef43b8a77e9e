/*
 * Works out foreground time per package by walking UsageStatsManager's event log over a time
 * window. Every public method calls usageByPackage with a different window and then sums, filters
 * or sorts its map. Windows are anchored either to local midnight from todayStart or to the
 * current time. No results are cached, so each call queries the event log again, and getAppAnalyze
 * queries it three times.
 */
package com.evdador.timemanager.mvvm.model.repository

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import com.evdador.timemanager.AppAnalyze
import com.evdador.timemanager.AppTime
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.utils.getAppIcon
import com.evdador.timemanager.utils.getAppName
import java.util.Calendar

/**
 * App usage read from UsageStatsManager's foreground/background events. Lengths are returned in
 * seconds, except the AppAnalyze/AppTime lists, which hold milliseconds.
 */
class UsageRepository private constructor(private val appContext: Context) {

    /**
     * Midnight at the start of today in the device's default time zone, as epoch milliseconds.
     */
    private fun todayStart(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /** Foreground milliseconds of each package between begin and end (epoch ms). */
    private fun usageByPackage(begin: Long, end: Long): Map<String, Long> {
        val result = HashMap<String, Long>()
        // A window ending in the future is cut back to now, so open sessions are never counted
        // past the present.
        val to = minOf(end, System.currentTimeMillis())
        // An empty or reversed window, or one starting after now, returns an empty map with no
        // query made.
        if (to <= begin) return result
        val manager = appContext.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // queryEvents can return null, for example without usage access, and that is treated as no
        // usage.
        val events = manager.queryEvents(begin, to) ?: return result
        val startedAt = HashMap<String, Long>()
        val seen = HashSet<String>()
        // A single Event object is refilled by getNextEvent on each pass instead of a new one
        // being made per event.
        val event = UsageEvents.Event()
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            val pkg = event.packageName ?: continue
            when (event.eventType) {
                UsageEvents.Event.MOVE_TO_FOREGROUND -> {
                    seen.add(pkg)
                    // A repeated foreground event keeps the earlier timestamp. For example,
                    // foreground at 2000 and 2100 followed by background at 2600 counts 600 ms,
                    // not 500.
                    if (!startedAt.containsKey(pkg)) startedAt[pkg] = event.timeStamp
                }
                UsageEvents.Event.MOVE_TO_BACKGROUND -> {
                    // A first event in the background means the app was in front since before begin.
                    val start = startedAt.remove(pkg) ?: if (seen.add(pkg)) begin else continue
                    result[pkg] = (result[pkg] ?: 0L) + (event.timeStamp - start)
                }
            }
        }
        // Sessions still open when the events run out are counted up to the window's end. For
        // example, foreground at 3000 with to equal to 4000 adds 1000 ms.
        for ((pkg, start) in startedAt) {
            result[pkg] = (result[pkg] ?: 0L) + (to - start)
        }
        return result
    }

    /** start/end are seconds of today. */
    suspend fun getUsageLengthForPackage(pkg: String, start: Long, end: Long): Long {
        val dayStart = todayStart()
        // Offsets are turned into milliseconds from midnight. For example, 3600 to 7200 means
        // 01:00 to 02:00 today. The result is divided by 1000, which drops any part of a second.
        return (usageByPackage(dayStart + start * 1000, dayStart + end * 1000)[pkg] ?: 0L) / 1000
    }

    /** start/end are epoch milliseconds. */
    suspend fun getUsageLengthFromTrueTime(pkg: String, start: Long, end: Long): Long {
        return (usageByPackage(start, end)[pkg] ?: 0L) / 1000
    }

    suspend fun getTodayUsageLength(): Long {
        // Totals every package's foreground time today, in whole seconds.
        return usageByPackage(todayStart(), System.currentTimeMillis()).values.sum() / 1000
    }

    suspend fun getTodayUsageLengthWithoutWhite(whiteList: MutableList<WhiteApp>): Long {
        // Only package names count, so an entry excludes its package from the total whichever
        // tomato or schedule the entry belongs to.
        val white = whiteList.map { it.pkg }.toSet()
        return usageByPackage(todayStart(), System.currentTimeMillis())
            .filterKeys { it !in white }.values.sum() / 1000
    }

    fun getTodayAppTimeList(): List<AppTime> {
        // Values stay in milliseconds. The list is ordered with the most used package first.
        return usageByPackage(todayStart(), System.currentTimeMillis())
            .map { AppTime(it.key, it.value) }
            .sortedByDescending { it.usageTime }
    }

    /** Apps used in the last 7 days; the trend is up when the last 24 hours exceed the daily average. */
    fun getAppAnalyze(): List<AppAnalyze> {
        val now = System.currentTimeMillis()
        // One day in milliseconds, 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        val week = usageByPackage(now - 7 * day, now)
        val lastDay = usageByPackage(now - day, now)
        val today = usageByPackage(todayStart(), now)
        // Only packages with events in the last seven days appear. The 24-hour and today maps can
        // lack a package, and 0 stands in then.
        return week.keys.map { pkg ->
            val dayUsage = lastDay[pkg] ?: 0L
            // Integer average over seven days. For example, 7,000,000 ms in a week averages to
            // 1,000,000 ms, so 1,200,000 ms in the last 24 hours marks the trend as rising.
            val weekAverage = week.getValue(pkg) / 7
            AppAnalyze(pkg, getAppIcon(pkg), getAppName(pkg), today[pkg] ?: 0L, dayUsage,
                weekAverage, dayUsage > weekAverage)
        }.sortedByDescending { it.dayUsage }
    }

    companion object {
        @Volatile
        private var instance: UsageRepository? = null

        /**
         * A singleton holding applicationContext, so the system service lookups never keep an
         * Activity alive.
         */
        fun getInstance(appContext: Context): UsageRepository = instance ?: synchronized(this) {
            instance ?: UsageRepository(appContext.applicationContext).also { instance = it }
        }
    }
}
