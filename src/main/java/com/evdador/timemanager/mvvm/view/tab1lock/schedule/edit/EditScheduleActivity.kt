/*
 * Edits a Schedule in place and saves it with its optional tomato and its own whitelist through
 * LockViewModel. onCreate takes the ScheduleWithSub from the intent, or builds a new Schedule with
 * default values. Every control then writes straight into that one schedule object, so nothing has
 * to be copied back on save. Tomato titles and installed apps arrive through LiveData and are read
 * only when their picker opens. Save checks the tomato choice, creates or updates the record,
 * deletes whitelist entries the user removed, and finishes.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.schedule.edit

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.timePicker
import com.afollestad.materialdialogs.list.listItems
import com.evdador.timemanager.AppInfo
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.LockConfig
import com.evdador.timemanager.mvvm.model.db.Schedule
import com.evdador.timemanager.mvvm.model.db.ScheduleWithSub
import com.evdador.timemanager.mvvm.model.db.TomatoWithSub
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.mvvm.view.tab1lock.whiteapp.chooseWhiteApps
import com.evdador.timemanager.mvvm.viewmodel.LockViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.utils.MyToastUtil
import com.evdador.timemanager.utils.TimeUtil
import java.util.Calendar

/**
 * 新建定时任务（无 extra）或编辑 extra "scheduleWithSub" 里的定时任务
 */
class EditScheduleActivity : ThemeActivity() {
    private val viewModel by viewModels<LockViewModel> { ViewModelFactories.getFactory(applicationContext) }
    /**
     * Non-null means edit mode; this decides the header text and whether save creates or updates.
     */
    private var editing: ScheduleWithSub? = null
    /**
     * In edit mode this is the same instance as editing.schedule, and every control mutates it.
     */
    private lateinit var schedule: Schedule
    private var tomatoWithSub: TomatoWithSub? = null
    /**
     * Replaced whenever tomatoesLiveData emits; if the picker opens before the first emission, it
     * lists nothing.
     */
    private var tomatoes: List<TomatoWithSub> = arrayListOf()
    private var whiteList = arrayListOf<WhiteApp>()
    private var allApps: List<AppInfo> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_schedule)
        editing = intent.getParcelableExtra("scheduleWithSub")
        schedule = editing?.schedule ?: Schedule(0, "", "", 22, 0, false, false, false, false, false, false, false, false,
            false, 6, 0, true, false, 0, 0, 0L, 0L, 0, LockConfig())
        tomatoWithSub = editing?.tomatoWithSub
        // Copied into a new ArrayList so that chooser results never alter editing.whiteList, which
        // save compares against to find removed apps.
        whiteList = ArrayList(editing?.whiteList ?: arrayListOf())
        findViewById<TextView>(R.id.tv_edit_schedule_header).text = if (editing == null) "新建定时锁机" else "编辑定时锁机"
        findViewById<View>(R.id.iv_edit_schedule_return).setOnClickListener { finish() }

        val tvStart = findViewById<TextView>(R.id.tv_edit_schedule_start)
        val tvEnd = findViewById<TextView>(R.id.tv_edit_schedule_end)
        tvStart.text = TimeUtil.formatHHMM(schedule.startHour, schedule.startMinute)
        tvEnd.text = TimeUtil.formatHHMM(schedule.endHour, schedule.endMinute)
        findViewById<View>(R.id.btn_edit_schedule_start).setOnClickListener {
            // The picker opens on the current value and writes both fields and the label only
            // after a time is confirmed.
            pickTime(schedule.startHour, schedule.startMinute) { h, m ->
                schedule.startHour = h
                schedule.startMinute = m
                tvStart.text = TimeUtil.formatHHMM(h, m)
            }
        }
        findViewById<View>(R.id.btn_edit_schedule_end).setOnClickListener {
            pickTime(schedule.endHour, schedule.endMinute) { h, m ->
                schedule.endHour = h
                schedule.endMinute = m
                tvEnd.text = TimeUtil.formatHHMM(h, m)
            }
        }

        // 使用番茄时只有开始时间，结束时间由番茄的时长决定
        val tvTomato = findViewById<TextView>(R.id.tv_edit_schedule_tomato)
        tvTomato.text = tomatoWithSub?.tomato?.title ?: "未选择"
        viewModel.tomatoesLiveData.observe(this) { tomatoes = it }
        findViewById<View>(R.id.btn_edit_schedule_tomato).setOnClickListener {
            // Items are built by mapping tomatoes in order, so the chosen index maps straight back
            // to tomatoes[index]. Both the object and its tomatoIndexId are kept on the schedule
            // side.
            MaterialDialog(this).cornerRadius(8f).title(text = "选择番茄")
                .listItems(items = tomatoes.map { it.tomato.title }) { _, index, _ ->
                    tomatoWithSub = tomatoes[index]
                    schedule.tomatoIndexId = tomatoes[index].tomato.tomatoIndexId
                    tvTomato.text = tomatoes[index].tomato.title
                }.show()
        }
        val swTomato = findViewById<CompoundButton>(R.id.sw_edit_schedule_use_tomato)
        swTomato.isChecked = schedule.useTomato
        // The initial visibility is applied here because setting isChecked above happened before
        // any listener existed.
        showTomatoRows(schedule.useTomato)
        swTomato.setOnCheckedChangeListener { _, isChecked ->
            schedule.useTomato = isChecked
            showTomatoRows(isChecked)
        }

        // These are bound property references to the weekday flags, paired with dayIds by
        // position: index 0 is monday with tv_week_select_1, and index 6 is sunday with
        // tv_week_select_7. get and set read and write the schedule directly.
        val days = listOf(schedule::monday, schedule::tuesday, schedule::wednesday, schedule::thursday,
            schedule::friday, schedule::saturday, schedule::sunday)
        val dayIds = listOf(R.id.tv_week_select_1, R.id.tv_week_select_2, R.id.tv_week_select_3, R.id.tv_week_select_4,
            R.id.tv_week_select_5, R.id.tv_week_select_6, R.id.tv_week_select_7)
        days.forEachIndexed { i, day ->
            val tv = findViewById<TextView>(dayIds[i])
            tv.setBackgroundResource(if (day.get()) R.drawable.bg_week_select else R.drawable.bg_week_not_select)
            tv.setOnClickListener {
                // Flips the flag, then redraws the background from the new value; for example, an
                // unselected Friday becomes selected.
                day.set(!day.get())
                tv.setBackgroundResource(if (day.get()) R.drawable.bg_week_select else R.drawable.bg_week_not_select)
            }
        }
        val swRecycle = findViewById<CompoundButton>(R.id.sw_edit_schedule_recycle)
        swRecycle.isChecked = schedule.isRecycle
        swRecycle.setOnCheckedChangeListener { _, isChecked -> schedule.isRecycle = isChecked }
        val swDeny = findViewById<CompoundButton>(R.id.sw_edit_schedule_deny_change)
        swDeny.isChecked = schedule.isDenyChange
        swDeny.setOnCheckedChangeListener { _, isChecked -> schedule.isDenyChange = isChecked }

        val swGlobal = findViewById<CompoundButton>(R.id.sw_edit_schedule_white_global)
        swGlobal.isChecked = schedule.lockConfig.whiteFollowGlobal
        // whiteFollowGlobal lives in the schedule's lockConfig, so it is saved along with the
        // schedule.
        swGlobal.setOnCheckedChangeListener { _, isChecked -> schedule.lockConfig.whiteFollowGlobal = isChecked }
        val tvWhite = findViewById<TextView>(R.id.tv_edit_schedule_white)
        tvWhite.text = "${whiteList.size}个"
        viewModel.allAppsInfoLiveData.observe(this) { allApps = it }
        findViewById<View>(R.id.btn_edit_schedule_white).setOnClickListener {
            // The chooser opens with whatever allApps holds at that moment; its callback swaps in
            // a new list and updates the count label.
            chooseWhiteApps(this, allApps, whiteList) {
                whiteList = it
                tvWhite.text = "${whiteList.size}个"
            }
        }

        findViewById<View>(R.id.btn_edit_schedule_save).setOnClickListener {
            // A schedule that uses a tomato needs one chosen; save stops here and the activity
            // stays open.
            if (schedule.useTomato && tomatoWithSub == null) {
                MyToastUtil.showError(applicationContext, "请选择一个番茄")
                return@setOnClickListener
            }
            val old = editing
            if (old == null) {
                viewModel.createScheduleWithSub(ScheduleWithSub(tomatoWithSub, whiteList, schedule))
            } else {
                // Entries from the original list whose id is absent from the edited list are
                // deleted one by one before the update is sent; matching is by id only.
                old.whiteList.filter { app -> whiteList.none { it.id == app.id } }.forEach { viewModel.deleteGlobalWhiteApp(it) }
                // Every kept or newly added entry is pointed at this schedule's scheduleIndexId
                // before the update.
                whiteList.forEach { it.scheduleIndexId = schedule.scheduleIndexId }
                viewModel.updateScheduleWithSub(ScheduleWithSub(tomatoWithSub, whiteList, schedule))
            }
            finish()
        }
    }

    private fun showTomatoRows(useTomato: Boolean) {
        findViewById<View>(R.id.btn_edit_schedule_tomato).visibility = if (useTomato) View.VISIBLE else View.GONE
        // With a tomato, the tomato row is shown and the end-time row is hidden; without one, it
        // is the reverse.
        findViewById<View>(R.id.btn_edit_schedule_end).visibility = if (useTomato) View.GONE else View.VISIBLE
    }

    private fun pickTime(hour: Int, minute: Int, onPicked: (Int, Int) -> Unit) {
        // Builds a Calendar for today at the given hour and minute, so the picker opens on that
        // time; only HOUR_OF_DAY and MINUTE are read back.
        val current = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        MaterialDialog(this).cornerRadius(8f)
            .timePicker(currentTime = current, show24HoursView = true) { _, time ->
                onPicked(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE))
            }.show()
    }
}
