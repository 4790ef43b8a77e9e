/*
 * Drives each kind of lock job from its bottom sheet or editor activity and reads the result back
 * through the view-model vm or AppDatabase. Sheets open in a HostActivity that has been granted
 * lock permissions, and rows are clicked by calling the BaseQuickAdapter listener. Saves land
 * asynchronously, so each step polls with waitFor. SPUtils is cleared before every test and the
 * database is closed after it. One test instead shifts the default time zone to put the clock at
 * 23:30 and calls isScheduleActiveNow directly.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.input.getInputField
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdador.timemanager.AppInfo
import com.evdador.timemanager.HostActivity
import com.evdador.timemanager.R
import com.evdador.timemanager.closeDatabase
import com.evdador.timemanager.isScheduleActiveNow
import com.evdador.timemanager.mvvm.view.PermissionActivity
import com.evdador.timemanager.mvvm.view.waitFor
import com.evdador.timemanager.testApp
import com.evdador.timemanager.mvvm.model.db.AppDatabase
import com.evdador.timemanager.mvvm.model.db.LockConfig
import com.evdador.timemanager.mvvm.model.db.Schedule
import com.evdador.timemanager.mvvm.model.db.ScheduleWithSub
import com.evdador.timemanager.mvvm.model.db.Tomato
import com.evdador.timemanager.mvvm.model.db.TomatoWithSub
import com.evdador.timemanager.mvvm.view.tab1lock.fast.FastBottomSheet
import com.evdador.timemanager.mvvm.view.tab1lock.schedule.LockScheduleBottomSheet
import com.evdador.timemanager.mvvm.view.tab1lock.schedule.edit.EditScheduleActivity
import com.evdador.timemanager.mvvm.view.tab1lock.tomato.LockTomatoBottomSheet
import com.evdador.timemanager.mvvm.view.tab1lock.tomato.edit.EditTomatoActivity
import com.evdador.timemanager.mvvm.view.tab1lock.whiteapp.WhiteBottomSheet
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIP2Activity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** Issue 6: each lock job through its sheet or editor, the view-model and the database. */
@RunWith(RobolectricTestRunner::class)
class LockJobsTest {
    /**
     * Built lazily, on its first use inside a test, rather than when the test object is made.
     */
    private val vm by lazy { lockViewModel() }

    @After
    fun tearDown() = closeDatabase()

    @Before
    fun setUp() {
        SPUtils.getInstance().clear()
    }

    /**
     * Every host is granted the lock permissions before any sheet is shown in it.
     */
    private fun host(): FragmentActivity = Robolectric.buildActivity(HostActivity::class.java).setup().get().also { grantLockPermissions(it) }

    private fun open(activity: FragmentActivity, sheet: DialogFragment): View {
        sheet.show(activity.supportFragmentManager, "sheet")
        // Idling runs the fragment transaction, so requireView returns the sheet's view.
        shadowOf(getMainLooper()).idle()
        return sheet.requireView()
    }

    /** Clicks row [position] of a BRVAH list as a tap would. */
    private fun clickRow(rv: RecyclerView, position: Int) {
        val adapter = rv.adapter as BaseQuickAdapter<*, *>
        // Calls the adapter's item-click listener directly; the !! fails the test if no listener
        // is set.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, rv, position)
        shadowOf(getMainLooper()).idle()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /** The unfinished lock that CheckService runs. */
    private fun runningLock() = runBlocking { AppDatabase.getDatabase(testApp).lockHistoryDao().getLatestUnfinished() }

    @Test
    fun quickLockOfTheChosenLengthStarts() {
        val sheet = open(host(), FastBottomSheet.newInstance())
        sheet.findViewById<View>(R.id.btn_lock_fast_new).performClick()
        // 25 minutes should become a timeLength of 25 × 60,000 = 1,500,000 ms.
        latestDialog().getInputField().setText("25")
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        val list = sheet.findViewById<LinearLayout>(R.id.ll_lock_fast)
        // The new length shows up as the only child of ll_lock_fast, and tapping that child starts
        // the lock.
        waitFor { list.childCount == 1 }
        list.getChildAt(0).performClick()
        waitFor { runningLock() != null }
        val lock = runningLock()!!
        assertEquals(1, lock.lockType)
        assertEquals(25 * 60_000L, lock.timeLength)
    }

    @Test
    fun tomatoMadeEditedAndStarted() {
        val make = Robolectric.buildActivity(EditTomatoActivity::class.java).setup().get()
        make.findViewById<EditText>(R.id.et_edit_tomato_title).setText("读书")
        make.findViewById<View>(R.id.btn_edit_tomato_save).performClick()
        waitFor { runBlocking { vm.loadTomatoes() }.isNotEmpty() }
        val made = runBlocking { vm.loadTomatoWithSubByIndexId(vm.loadTomatoes().single().tomatoIndexId) }!!

        val edit = Robolectric.buildActivity(EditTomatoActivity::class.java,
            Intent(testApp, EditTomatoActivity::class.java).putExtra("tomatoWithSub", made)).setup().get()
        edit.findViewById<EditText>(R.id.et_edit_tomato_title).setText("晨读")
        edit.findViewById<View>(R.id.btn_edit_tomato_count).performClick()
        (latestDialog().getCustomView() as NumberPicker).value = 2
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        edit.findViewById<View>(R.id.btn_edit_tomato_save).performClick()
        waitFor { runBlocking { vm.loadTomatoes() }.single().title == "晨读" }
        val tomato = runBlocking { vm.loadTomatoes() }.single()
        assertEquals(made.tomato.tomatoIndexId, tomato.tomatoIndexId)

        val sheet = open(host(), LockTomatoBottomSheet.newInstance())
        val rv = sheet.findViewById<RecyclerView>(R.id.rv_lock_tomato)
        waitFor { rv.adapter!!.itemCount == 1 }
        clickRow(rv, 0)
        latestDialog().findViewById<View>(R.id.btn_dialog_lock_tomato_do).performClick()
        waitFor { runningLock() != null }
        val lock = runningLock()!!
        // two tomatoes of 25 minutes with one 5-minute rest between them
        assertEquals(55 * 60_000L, lock.timeLength)
        // The lock carries type 2 and the index id of the chosen tomato.
        assertEquals(2, lock.lockType)
        assertEquals(tomato.tomatoIndexId, lock.tomatoIndexId)
    }

    @Test
    fun scheduleMadeAndActivated() {
        val make = Robolectric.buildActivity(EditScheduleActivity::class.java).setup().get()
        // Picks the weekday view numbered 3, which must end up stored as wednesday.
        make.findViewById<View>(R.id.tv_week_select_3).performClick()
        make.findViewById<View>(R.id.btn_edit_schedule_save).performClick()
        waitFor { runBlocking { vm.loadSchedules() }.isNotEmpty() }
        // validate stays false until the schedule is started from the sheet.
        assertFalse(runBlocking { vm.loadSchedules() }.single().validate)

        val sheet = open(host(), LockScheduleBottomSheet.newInstance())
        val rv = sheet.findViewById<RecyclerView>(R.id.rv_lock_schedule)
        waitFor { rv.adapter?.itemCount == 1 }
        clickRow(rv, 0)
        latestDialog().findViewById<View>(R.id.btn_dialog_lock_schedule_do).performClick()
        waitFor { runBlocking { vm.loadSchedules() }.single().validate }
        assertTrue(runBlocking { vm.loadSchedules() }.single().wednesday)
    }

    @Test
    fun scheduleStartingAfterMidnightCannotBeChangedLateTheEveningBefore() {
        // A clock at 23:30, and a schedule from 00:10 to 01:00 on tomorrow's weekday only.
        val zone = TimeZone.getDefault()
        val day = 24 * 60 * 60 * 1000L
        // The offset puts local time at 23:30. For example, at 10:00 UTC the result is 13.5 h;
        // that is above 12 h, so it becomes −10.5 h, and 10:00 − 10:30 is 23:30 of the previous
        // day.
        val offset = Math.floorMod(23 * 60 * 60 * 1000L + 30 * 60 * 1000L - System.currentTimeMillis(), day)
        // Folding offsets above half a day to negative keeps the raw offset within ±12 h.
        TimeZone.setDefault(SimpleTimeZone((if (offset > day / 2) offset - day else offset).toInt(), "late"))
        try {
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so days[0] is Sunday and only
            // tomorrow's entry is true.
            val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }[Calendar.DAY_OF_WEEK]
            val days = (Calendar.SUNDAY..Calendar.SATURDAY).map { it == tomorrow }
            val schedule = Schedule(0, "", "", 0, 10, true, days[0], days[1], days[2], days[3], days[4], days[5], days[6],
                false, 1, 0, true, true, 0, 0, 0L, 0L, 0, LockConfig())
            // At 23:30, 40 minutes before the 00:10 start, the schedule is expected to count as
            // active already.
            assertTrue(isScheduleActiveNow(ScheduleWithSub(null, arrayListOf(), schedule)))
        } finally {
            // Restored in finally so that the changed zone does not reach later tests, even when
            // the assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun appsAddedToTheWhiteListAreReadBackWithTheLock() {
        val reader = ComponentName("com.example.reader", "com.example.reader.Main")
        // Registers a launcher activity with the shadow package manager so that the white-list
        // sheet can list it.
        shadowOf(testApp.packageManager).addActivityIfNotPresent(reader)
        shadowOf(testApp.packageManager).addIntentFilterForActivity(reader,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val sheet = open(host(), WhiteBottomSheet.newInstance(""))
        val rv = sheet.findViewById<RecyclerView>(R.id.rv_white_apps)
        waitFor { rv.adapter!!.itemCount > 0 }
        // Finds the row by package rather than by position; if the package were absent, the -1
        // would make clickRow fail.
        val row = (rv.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as AppInfo).pkgName == reader.packageName }
        clickRow(rv, row)
        waitFor { runBlocking { vm.loadGlobalWhiteApps() }.isNotEmpty() }
        // Exactly one global white app must result, carrying the package and activity class of the
        // ComponentName.
        val white = runBlocking { vm.loadGlobalWhiteApps() }.single()
        assertEquals(reader.packageName, white.pkg)
        assertEquals(reader.className, white.mainActivity)
    }

    @Test
    fun permissionScreenShowsWhatIsGrantedAndOpensItsSettings() {
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val screen = controller.get()
        fun state(id: Int) = screen.findViewById<TextView>(id).text.toString()
        // Before granting, the overlay row reads 去开启, and its button opens the overlay permission
        // settings.
        assertEquals("去开启", state(R.id.tv_permission_float))
        screen.findViewById<View>(R.id.btn_permission_float).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).nextStartedActivity.action)
        grantLockPermissions(screen)
        // Pausing and resuming makes the screen show the granted state.
        controller.pause().resume()
        assertEquals("已开启", state(R.id.tv_permission_float))
        assertEquals("已开启", state(R.id.tv_permission_usage))
        assertEquals("已开启", state(R.id.tv_permission_accessibility))
        screen.findViewById<CompoundButton>(R.id.sw_permission_drop_down).isChecked = true
        // The switch writes drop_down straight away, with no wait needed.
        assertTrue(SPUtils.getInstance().getBoolean("drop_down"))
    }

    @Test
    fun withoutVipAFourthTomatoOrScheduleOpensTheVipPage() {
        repeat(3) {
            // Three of each are made directly through vm, without the editors.
            vm.createTomatoWithSub(TomatoWithSub(Tomato(), arrayListOf()))
            vm.createScheduleWithSub(ScheduleWithSub(null, arrayListOf(), Schedule(0, "", "", 8, 0, false, false, false, false,
                false, false, false, false, false, 9, 0, true, false, 0, 0, 0L, 0L, 0, LockConfig())))
        }
        waitFor { runBlocking { vm.loadTomatoes().size == 3 && vm.loadSchedules().size == 3 } }
        val activity = host()
        val tomatoes = open(activity, LockTomatoBottomSheet.newInstance())
        waitFor { tomatoes.findViewById<RecyclerView>(R.id.rv_lock_tomato).adapter!!.itemCount == 3 }
        tomatoes.findViewById<View>(R.id.btn_lock_tomato_new).performClick()
        // With three tomatoes and SPUtils cleared, the new button opens VIP2Activity instead of
        // the editor.
        assertEquals(VIP2Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val schedules = open(activity, LockScheduleBottomSheet.newInstance())
        waitFor { schedules.findViewById<RecyclerView>(R.id.rv_lock_schedule).adapter?.itemCount == 3 }
        schedules.findViewById<View>(R.id.btn_lock_schedule_new).performClick()
        assertEquals(VIP2Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Storing 1 under this key lifts the limit. The same open sheet now starts
        // EditTomatoActivity, so the check reads the value on each tap.
        SPUtils.getInstance().put("jmhkjhktygjhjkhj", 1)
        tomatoes.findViewById<View>(R.id.btn_lock_tomato_new).performClick()
        assertEquals(EditTomatoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
