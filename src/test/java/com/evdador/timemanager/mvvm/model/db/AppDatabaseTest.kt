/*
 * Robolectric tests of the Room database through AppRepository and AppLimitRepository. io runs
 * writes on Dispatchers.IO, while record and awaitMain read LiveData on the main looper. After
 * each test the database is closed and the cached singleton fields are cleared by reflection.
 */
package com.evdador.timemanager.mvvm.model.db

import android.database.sqlite.SQLiteConstraintException
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.evdador.timemanager.AppLimit
import com.evdador.timemanager.mvvm.model.repository.AppLimitRepository
import com.evdador.timemanager.mvvm.model.repository.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
    private val repo = AppRepository.getInstance(RuntimeEnvironment.getApplication())

    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Builds a schedule with fixed times and flags. Only the ids, the flag derived from
     * tomatoIndexId being non-empty, and the lock config vary.
     */
    private fun schedule(tomatoIndexId: String, scheduleIndexId: String, config: LockConfig = LockConfig()) =
        Schedule(0, tomatoIndexId, scheduleIndexId, 8, 0, true, true, true, true, true, true, true, true,
            tomatoIndexId.isNotEmpty(), 9, 0, true, false, 0, 0, 0, 0, 0, config)

    /** Records every value the LiveData delivers on the main looper. */
    private fun <T> LiveData<T>.record(): MutableList<T> =
        mutableListOf<T>().also { values -> observeForever(Observer { values.add(it) }) }

    /**
     * Live query results arrive asynchronously, so this idles the main looper up to 300 times with
     * 10 ms sleeps, about 3 s, before failing.
     */
    private fun awaitMain(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    @After
    fun closeDatabase() {
        db.close()
        for (cls in listOf(AppDatabase::class.java, AppRepository::class.java, AppLimitRepository::class.java)) {
            cls.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun scheduleReadsBackItsTomatoWhiteAppsAndLockConfig() = io {
        val tomato = Tomato().apply {
            tomatoIndexId = "t1"
            lockConfig = LockConfig(bgUrl = "bg", isSilent = true, startShakeNotify = 3000, endVoiceNotify = 2,
                whiteFollowGlobal = false, endShakeNotifyFollowGlobal = false)
        }
        repo.createTomato(tomato)
        // Three white apps: a.pkg tied to tomato t1, b.pkg tied to schedule s1, and c.pkg tied to
        // neither, which must not appear in either list below.
        repo.insertWhiteApps(listOf(WhiteApp("t1", "a.pkg", "a.Main", 0), WhiteApp("", "s1", "b.pkg", "b.Main", 0),
            WhiteApp("c.pkg", "c.Main", 0)))
        repo.createSchedule(schedule("t1", "s1", LockConfig(startVoiceNotify = 4, isRemoveNotificationFollowGlobal = false)))

        val sub = repo.getScheduleWithSubById("s1")!!
        assertEquals(listOf("b.pkg"), sub.whiteList.map { it.pkg })
        assertEquals(LockConfig(startVoiceNotify = 4, isRemoveNotificationFollowGlobal = false), sub.schedule.lockConfig)
        val tomatoWithSub = sub.tomatoWithSub!!
        assertEquals(tomato.lockConfig, tomatoWithSub.tomato.lockConfig)
        assertEquals(listOf("a.pkg"), tomatoWithSub.whiteList.map { it.pkg })
        assertEquals(tomatoWithSub, repo.getTomatoWithSubByIndexId("t1"))
    }

    @Test
    fun storedScheduleAbortsButItsCopyInsertsAndFastReplaces() = io {
        repo.createSchedule(schedule("", "s1"))
        val stored = repo.getSchedules().single()
        // Reinserting the row as read back aborts with a constraint error; runBlocking is needed
        // because assertThrows takes a plain lambda.
        assertThrows(SQLiteConstraintException::class.java) { runBlocking { repo.createSchedule(stored) } }
        repo.createSchedule(stored.copy())
        // The copy is expected to land as a second row, giving two distinct ids.
        assertEquals(2, repo.getSchedules().map { it.id }.distinct().size)

        val id = repo.createFast(Fast(0, 30, 0, 0, 0, 0, 0))
        // Reusing the returned id replaces the row, so one Fast with length 45 remains.
        repo.createFast(Fast(id, 45, 0, 1, 0, 0, 0))
        assertEquals(listOf(45), repo.getFasts().map { it.length })
    }

    @Test
    fun appLimitsByStateComeInTrendOrder() = io {
        val limits = AppLimitRepository.getInstance(db.appLimitDao())
        limits.saveAppLimit(AppLimit(0, "a", true, 0, 0, 600, 2, 1, 0, 0, 0))
        limits.saveAppLimit(AppLimit(0, "b", false, 3600, 7200, 600, 3, -1, 0, 0, 0))
        limits.saveAppLimit(AppLimit(0, "c", true, 0, 0, 600, 1, 1, 0, 0, 0))
        // c and a, whose eighth argument is 1, come back with c first; b has -1 there, yet
        // getFirstAppLimit returns it.
        assertEquals(listOf("c", "a"), limits.getAppLimitsByState(1).map { it.appPkg })
        assertEquals("b", limits.getFirstAppLimit()!!.appPkg)
    }

    @Test
    fun globalWhiteAppsLiveDataRequeriesAfterChanges() {
        val values = repo.getGlobalWhiteAppsLiveData().record()
        // The first delivery is an empty list; waiting for it keeps the later checks from matching
        // a stale value.
        awaitMain { values.lastOrNull()?.isEmpty() == true }
        io {
            repo.createWhiteApp(WhiteApp("a.pkg", "a.Main", 0))
            repo.createWhiteApp(WhiteApp("t1", "b.pkg", "b.Main", 0))
        }
        // Only the app without an index id is global, so b.pkg, tied to t1, stays out.
        awaitMain { values.last().map { it.pkg } == listOf("a.pkg") }
        val stored = values.last().single().apply { syncState = -1 }
        io { repo.updateWhiteApp(stored) }
        // Setting syncState to -1 and updating drops the app from the live list.
        awaitMain { values.last().isEmpty() }
    }
}
