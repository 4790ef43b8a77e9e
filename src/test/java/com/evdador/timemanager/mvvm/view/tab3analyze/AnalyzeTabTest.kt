/*
 * Feeds usage events into the shadow UsageStatsManager, opens AnalyzeFragment, and checks the
 * per-app usage figures and the ranking that come back from OffTimeRepository. The test signs in
 * first because the ranking and the user's rank are fetched from the server. Both lists load
 * asynchronously, so the test waits until each has data.
 */
package com.evdador.timemanager.mvvm.view.tab3analyze

import android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND
import android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND
import android.app.usage.UsageStatsManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.HostActivity
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.loginStandIn
import com.evdador.timemanager.mvvm.view.waitFor
import com.evdador.timemanager.mvvm.model.repository.OffTimeRepository
import com.evdador.timemanager.mvvm.view.tab3analyze.appusageanalyze.AppUsageAnalyzeAdapter
import com.evdador.timemanager.mvvm.view.tab3analyze.todaylocktrend.TodayLockTrendAdapter
import com.evdador.timemanager.testApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyzeTabTest {
    @Test
    fun usageEventsAnalysedAndRankingFromTheServer() {
        SPUtils.getInstance().clear()
        loginStandIn()
        val usage = shadowOf(testApp.getSystemService(UsageStatsManager::class.java))
        val now = System.currentTimeMillis()
        // Adds a foreground event at from and a background event the given number of seconds
        // later; the gap between them is the usage counted.
        fun use(pkg: String, from: Long, seconds: Int) {
            usage.addEvent(pkg, from, MOVE_TO_FOREGROUND)
            usage.addEvent(pkg, from + seconds * 1000L, MOVE_TO_BACKGROUND)
        }
        // "up" has 6 s today. "down" has 100 s three days ago and 5 s today.
        use("com.example.up", now - 8000, 6)
        use("com.example.down", now - 3 * 24 * 3600_000L, 100)
        use("com.example.down", now - 10_000, 5)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = AnalyzeFragment.newInstance("", "")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val apps = root.findViewById<RecyclerView>(R.id.rv_analyze_app).adapter as AppUsageAnalyzeAdapter
        val ranks = root.findViewById<RecyclerView>(R.id.rv_analyze_rank).adapter as TodayLockTrendAdapter
        waitFor { apps.data.size == 2 && ranks.data.isNotEmpty() }

        // The destructuring expects "up" first, so the test also fixes the order of the list.
        val (up, down) = apps.data
        // For "up", the week average is 6000 / 7 = 857 ms by integer division, and the trend is
        // up.
        assertEquals(listOf("com.example.up", 6000L, 6000L, 6000L / 7, true),
            listOf(up.pkg, up.usageTime, up.dayUsage, up.weekAverage, up.isTrendUp))
        // For "down", the day is 5000 ms, the week is (100000 + 5000) / 7 = 15000 ms, and the
        // trend is down.
        assertEquals(listOf("com.example.down", 5000L, 105_000L / 7, false),
            listOf(down.pkg, down.dayUsage, down.weekAverage, down.isTrendUp))

        val server = OffTimeRepository.getInstance(testApp)
        assertEquals(runBlocking { server.getTodayTop().data }, ranks.data)
        // The ranking must equal the server's list and be sorted by length from longest to
        // shortest.
        assertTrue(ranks.data.zipWithNext().all { (a, b) -> a.length >= b.length })
        // The user's rank is read from the server and must appear at the start of the label,
        // followed by a space.
        waitFor { root.findViewById<TextView>(R.id.tv_analyze_my_trend).text.startsWith("今日排名：${runBlocking { server.getMyTrend(0).data!!.rank }} ") }
    }
}
