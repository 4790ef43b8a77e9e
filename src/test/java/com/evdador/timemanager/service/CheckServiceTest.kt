/*
 * Tests the lock service under Robolectric. Each test seeds the Room database and preferences,
 * fakes foreground-app usage events through the shadow UsageStatsManager, and creates the service.
 * It then polls with waitUntil, advancing the main looper, until the service's static workState
 * and its float windows reach the expected state. All tables and CheckService's static state are
 * reset before each test and the service is destroyed after it, so no lock carries over between
 * tests. To move through a lock's timeline without waiting, a test moves the lock's startTime back
 * in the database and resets the last minute.
 */
package com.evdador.timemanager.service

import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import android.content.Intent
import android.widget.TextView
import com.evdador.timemanager.AppLimit
import com.evdador.timemanager.LockHistory
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.AppDatabase
import com.evdador.timemanager.mvvm.model.db.LockConfig
import com.evdador.timemanager.mvvm.model.db.Schedule
import com.evdador.timemanager.mvvm.model.db.Tomato
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import java.time.Duration
import java.util.Calendar
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowUsageStatsManager

@RunWith(RobolectricTestRunner::class)
class CheckServiceTest {
    /**
     * Re-read on every access, so each test sees the application Robolectric created for it.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getDatabase(app)
    /**
     * Kept so tearDown can destroy the service; it stays null in a test that never starts one.
     */
    private var controller: ServiceController<CheckService>? = null

    @Before
    fun setUp() {
        // Room refuses to run clearAllTables on the main thread, so it runs on a worker thread,
        // and join makes the wipe finish before the test seeds data.
        thread { db.clearAllTables() }.join()
        // Clears stored flags such as the one checked after a lock ends, so a value set by an
        // earlier test cannot satisfy a later assertion.
        SPUtils.getInstance().clear()
        // CheckService keeps this state in static fields that outlive a single service instance,
        // so each test starts from the same values. The tests reset the last minute to -1 again
        // after every database change before waiting for the service to react.
        CheckService.runState = RUN_STATE_LOCKING
        CheckService.workState = -1
        CheckService.setLastMinute(-1)
    }

    @After
    fun tearDown() {
        // Stops the service's loop so it cannot keep acting on the next test's database.
        controller?.destroy()
    }

    /**
     * create() runs only onCreate and never onStartCommand. The controller is stored for tearDown.
     */
    private fun startService(): CheckService =
        Robolectric.buildService(CheckService::class.java).create().also { controller = it }.get()

    /**
     * Adds one usage event for pkg to the shadow UsageStatsManager. It defaults to a
     * MOVE_TO_FOREGROUND event at the current time, and the class is always "<pkg>.MainActivity".
     */
    private fun foreground(pkg: String, time: Long = System.currentTimeMillis(), type: Int = UsageEvents.Event.MOVE_TO_FOREGROUND) {
        val usm = app.getSystemService(UsageStatsManager::class.java)
        shadowOf(usm).addEvent(
            ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass("$pkg.MainActivity")
                .setTimeStamp(time).setEventType(type).build()
        )
    }

    // 推进主线程(服务的循环)同时让数据库线程跑完, 直到条件成立或超时
    private fun waitUntil(timeout: Long = 5000, cond: () -> Boolean): Boolean {
        // The timeout is real time. Each pass advances the main looper's clock by 200 ms, then
        // sleeps 20 ms so database threads can finish. Returns false when the time runs out, which
        // lets waitUntil(n) { false } serve as a plain pause of n ms.
        val end = System.currentTimeMillis() + timeout
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (cond()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Inserts a running quick lock (lockType 1) that began startAgo ms ago and lasts length ms.
     */
    private fun quickLock(startAgo: Long, length: Long): LockHistory {
        val now = System.currentTimeMillis()
        val history = LockHistory(title = "快速锁机中", startTime = now - startAgo, trueStartTime = now - startAgo, timeLength = length,
            trueTimeLength = length, lockType = 1, simpleLockLength = 1, tomatoIndexId = "", scheduleIndexId = "")
        // The generated row id is written back so later update calls change this row rather than
        // miss it.
        history.id = runBlocking { db.lockHistoryDao().insert(history) }
        return history
    }

    @Test
    fun quickLockShowsWindowLetsWhiteAppThroughAndEndsOnTime() {
        runBlocking { db.whiteAppDao().insert(WhiteApp("com.white.app", "com.white.app.MainActivity", 0)) }
        val history = quickLock(0, 60_000)
        foreground("com.other.app")
        val service = startService()
        // Only com.other.app is in front here, and it is not white-listed, so the lock window must
        // appear.
        assertTrue(waitUntil { CheckService.workState == 0 && service.lockFloatWindow.isShowing })
        foreground("com.white.app")
        // Bringing the white-listed package to the front must hide the window; switching away
        // again must bring it back.
        assertTrue(waitUntil { !service.lockFloatWindow.isShowing })
        foreground("com.other.app")
        assertTrue(waitUntil { service.lockFloatWindow.isShowing })
        // The service records which package it is blocking.
        assertEquals("com.other.app", service.currentDenyAppInfo?.pkgName)

        // 把开始时间提前到 2 秒后到时
        history.startTime = System.currentTimeMillis() - 58_000
        // With 58 000 of the 60 000 ms used up, about 2 000 ms remain.
        runBlocking { db.lockHistoryDao().update(history) }
        CheckService.setLastMinute(-1)
        assertTrue(waitUntil { CheckService.workState == 0 && service.lockFloatWindow.isShowing })
        // The 6 s timeout covers the roughly 2 s left plus the service loop's delay in noticing.
        assertTrue(waitUntil(6000) { CheckService.workState == 2 })
        assertFalse(service.lockFloatWindow.isShowing)
        // Ending the lock stores it as a finished, unsynced history. Exactly one such row is
        // expected.
        assertTrue(waitUntil { runBlocking { db.lockHistoryDao().getUnsyncedFinished() }.size == 1 })
        assertFalse(runBlocking { db.lockHistoryDao().getUnsyncedFinished() }.single().isForceQuit)
        // A lock that runs to its end sets the preference under this key. The forced unlock test
        // checks that it stays false.
        assertTrue(SPUtils.getInstance().getBoolean("kklkekwkelkrjejr", false))
    }

    @Test
    fun tomatoSwitchesWorkRestWork() {
        // One work block and one rest block of length 1 each, repeated twice, with no long rests.
        // The assertions below fit these lengths being minutes. In the 180 000 ms lock, 30 s in is
        // the first work block, 90 s is the rest, and 150 s is the second work block.
        val tomato = Tomato().apply {
            tomatoIndexId = "t1"; tomatoWorkLength = 1; tomatoRestLength = 1; tomatoCount = 2; tomatoLongRestPerCount = 0
        }
        runBlocking { db.tomatoDao().insert(tomato) }
        val now = System.currentTimeMillis()
        val history = LockHistory(title = "番茄锁机中：t1", startTime = now - 30_000, trueStartTime = now - 30_000, timeLength = 180_000,
            trueTimeLength = 180_000, lockType = 2, simpleLockLength = -1, tomatoIndexId = "t1", scheduleIndexId = "")
        history.id = runBlocking { db.lockHistoryDao().insert(history) }
        foreground("com.other.app")
        val service = startService()
        // 30 s into the lock it is still the first work block, so the lock window shows.
        assertTrue(waitUntil { CheckService.workState == 0 && service.lockFloatWindow.isShowing })

        history.startTime = now - 90_000
        runBlocking { db.lockHistoryDao().update(history) }
        CheckService.setLastMinute(-1)
        // 90 s in falls in the rest block (60 to 120 s): workState 1, rest window shown, lock
        // window hidden.
        assertTrue(waitUntil { CheckService.workState == 1 })
        assertTrue(service.restFloatWindow.isShowing)
        assertFalse(service.lockFloatWindow.isShowing)

        history.startTime = now - 150_000
        runBlocking { db.lockHistoryDao().update(history) }
        CheckService.setLastMinute(-1)
        // 150 s in falls in the second work block (120 to 180 s), so the lock window replaces the
        // rest window.
        assertTrue(waitUntil { CheckService.workState == 0 && service.lockFloatWindow.isShowing })
        assertFalse(service.restFloatWindow.isShowing)
    }

    // 从 2 分钟前到 30 分钟后的循环定时任务, day(星期) 为 true 的日子有效
    private fun activeSchedule(day: (Int) -> Boolean): Schedule {
        // Only hour and minute are stored, so the schedule's window is the time of day from 2
        // minutes ago to 30 minutes ahead. The weekday predicate receives Calendar.SUNDAY through
        // Calendar.SATURDAY (1 to 7).
        val start = Calendar.getInstance().apply { add(Calendar.MINUTE, -2) }
        val end = Calendar.getInstance().apply { add(Calendar.MINUTE, 30) }
        val schedule = Schedule(
            id = 0, tomatoIndexId = "", scheduleIndexId = "s1", startHour = start.get(Calendar.HOUR_OF_DAY),
            startMinute = start.get(Calendar.MINUTE), validate = true, sunday = day(Calendar.SUNDAY),
            monday = day(Calendar.MONDAY), tuesday = day(Calendar.TUESDAY), wednesday = day(Calendar.WEDNESDAY),
            thursday = day(Calendar.THURSDAY), friday = day(Calendar.FRIDAY), saturday = day(Calendar.SATURDAY),
            useTomato = false, endHour = end.get(Calendar.HOUR_OF_DAY), endMinute = end.get(Calendar.MINUTE), isRecycle = true,
            isDenyChange = false, trend = 0, syncState = 0, syncTime = 0, uuid = 0, version = 0, lockConfig = LockConfig()
        )
        // Keeps the generated id so updateSchedule changes the same row.
        schedule.id = runBlocking { db.scheduleDao().insertSchedule(schedule) }
        return schedule
    }

    @Test
    fun scheduleRunsOnItsWeekdayAndTimeOnly() {
        // Uses the weekday of the start time, 2 minutes ago, since that is the day the schedule's
        // window begins on.
        val startDay = Calendar.getInstance().apply { add(Calendar.MINUTE, -2) }.get(Calendar.DAY_OF_WEEK)
        // startDay % 7 + 1 is the following weekday, e.g. Saturday 7 gives 7 % 7 + 1 = 1, Sunday.
        // The schedule is therefore valid only on a day other than the current one.
        val schedule = activeSchedule { it == startDay % 7 + 1 }
        foreground("com.other.app")
        val service = startService()
        // A fixed pause of 1.5 s. The schedule must not start a lock during it.
        waitUntil(1500) { false }
        assertNull(runBlocking { db.lockHistoryDao().getLatestUnfinished() })
        assertFalse(service.lockFloatWindow.isShowing)

        // Enabling every weekday makes the schedule valid now.
        schedule.friday = true; schedule.saturday = true; schedule.sunday = true; schedule.monday = true
        schedule.tuesday = true; schedule.wednesday = true; schedule.thursday = true
        runBlocking { db.scheduleDao().updateSchedule(schedule) }
        CheckService.setLastMinute(-1)
        assertTrue(waitUntil { CheckService.workState == 0 && service.lockFloatWindow.isShowing })
        // The new lock must be the one created by the schedule with index id "s1".
        assertEquals("s1", runBlocking { db.lockHistoryDao().getLatestUnfinished() }?.scheduleIndexId)
    }

    @Test
    fun forceUnlockEventEndsTheLockAndTheScheduleStaysOffInItsWindow() {
        activeSchedule { true }
        foreground("com.other.app")
        val service = startService()
        assertTrue(waitUntil { CheckService.workState == 0 })
        // Posting on the "forceQuite" channel ends the running lock from outside the service. The
        // payload is not checked here.
        LiveEventBus.get("forceQuite", String::class.java).post("")
        assertTrue(waitUntil { CheckService.workState == 2 })
        assertFalse(service.lockFloatWindow.isShowing)
        assertTrue(waitUntil { runBlocking { db.lockHistoryDao().getUnsyncedFinished() }.size == 1 })
        // A forced end is stored with isForceQuit true and leaves the completion flag unset.
        assertTrue(runBlocking { db.lockHistoryDao().getUnsyncedFinished() }.single().isForceQuit)
        assertFalse(SPUtils.getInstance().getBoolean("kklkekwkelkrjejr", false))

        // Even with the schedule's window still open and a fresh check forced, no new lock may
        // begin, and workState stays 2.
        CheckService.setLastMinute(-1)
        waitUntil(1500) { false }
        assertNull(runBlocking { db.lockHistoryDao().getLatestUnfinished() })
        assertEquals(2, CheckService.workState)
    }

    @Test
    fun appPastItsLimitIsDeniedAndOneUnderItShownItsTimeLeft() {
        runBlocking {
            // com.game is allowed 60 and com.read 3600. The assertions below fit limitLength being
            // seconds of use per day.
            db.appLimitDao().insert(AppLimit(id = 0, appPkg = "com.game", ifAllDay = true, startTime = 0, endTime = 0, limitLength = 60,
                trend = 0, syncState = 0, syncTime = 0, uuid = 0, version = 0))
            db.appLimitDao().insert(AppLimit(id = 0, appPkg = "com.read", ifAllDay = true, startTime = 0, endTime = 0, limitLength = 3600,
                trend = 0, syncState = 1, syncTime = 0, uuid = 0, version = 0))
        }
        val now = System.currentTimeMillis()
        // The game was in front from 150 s ago to 60 s ago, which is 90 s of use, above its 60 s
        // limit, and it is in front again now.
        foreground("com.game", now - 150_000)
        foreground("com.game", now - 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND)
        foreground("com.game")
        val service = startService()
        assertTrue(waitUntil { service.noticeFloatWindow.isShowing })
        // Besides the notice window, the service sends the user to the home screen.
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))

        foreground("com.read")
        assertTrue(waitUntil { service.monitorFloatWindow.isShowing })
        val text = service.monitorFloatWindow.view.findViewById<TextView>(R.id.tv_monitor_window).text.toString()
        // Nearly all of the 3600 s remain. formatHHMMSS gives "01:00:00" for 3600 and, once a
        // second has passed, drops the zero hour, e.g. 3599 gives "59:59".
        assertTrue(text, text == "剩余 01:00:00" || text.startsWith("剩余 59:"))
    }
}
