/*
 * Finds the foreground app from the usage events of the last hour, keeping the last
 * MOVE_TO_FOREGROUND seen; lastTopPkgInfo carries that answer between calls.
 */
package com.evdador.timemanager.utils

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import com.evdador.timemanager.service.WhitePkgInfo

object UsageUtil {
    // 最近一次查到的前台应用, 查询窗口内没有切换事件时沿用
    private var lastTopPkgInfo = WhitePkgInfo("", "")

    /**
     * 前台应用: 最近一小时内最后一个切到前台的界面
     */
    fun getTopPkgInfo(context: Context): WhitePkgInfo {
        val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        // The window is 60 * 60 * 1000 = 3,600,000 ms; a null result returns the remembered answer
        // unchanged.
        val events = usm.queryEvents(now - 60 * 60 * 1000L, now) ?: return lastTopPkgInfo
        // One Event is reused; each getNextEvent call overwrites it.
        val event = UsageEvents.Event()
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                lastTopPkgInfo = WhitePkgInfo(event.packageName, event.className ?: "")
            }
        }
        return lastTopPkgInfo
    }
}
