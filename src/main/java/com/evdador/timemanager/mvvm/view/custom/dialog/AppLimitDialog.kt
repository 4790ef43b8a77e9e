/*
 * Edits one AppLimit that the caller must hand over before the dialog shows. The view loads it
 * into number pickers, an all-day switch and two time labels, and edits stay in local variables
 * until save. Save checks the range, writes the values back into the same object and passes it to
 * the save listener. Delete only passes the object on. Either action then dismisses the dialog.
 */
package com.evdador.timemanager.mvvm.view.custom.dialog

import android.app.TimePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.evdador.timemanager.AppLimit
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.tab2monitor.MonitorFragment
import com.evdador.timemanager.utils.MyToastUtil
import com.evdador.timemanager.utils.getAppIcon
import com.evdador.timemanager.utils.getAppName
import com.evdador.timemanager.utils.secondToSimpleHm

/**
 * 应用时间限制对话框: 全天或时间段, 限制时长; 保存/删除交给监听器
 */
class AppLimitDialog : DialogFragment {
    /**
     * Only used by show(), which needs this fragment's child manager.
     */
    private var fragment: MonitorFragment? = null
    private var saveListener: OnLimitSaveListener? = null
    private var deleteListener: OnLimitDeleteListener? = null
    /**
     * Set through setAppLimit before showing. onViewCreated dismisses the dialog when it is
     * missing.
     */
    private lateinit var appLimit: AppLimit
    private lateinit var dialogView: View

    /**
     * No-argument constructor that the fragment system uses when recreating the dialog. Dialogs
     * built with it cannot be shown through show().
     */
    constructor()

    constructor(fragment: MonitorFragment) : this() {
        this.fragment = fragment
    }

    fun setOnSaveListener(listener: OnLimitSaveListener) {
        saveListener = listener
    }

    fun setOnDeleteListener(listener: OnLimitDeleteListener) {
        deleteListener = listener
    }

    fun setAppLimit(appLimit: AppLimit) {
        this.appLimit = appLimit
    }

    /**
     * Does nothing when no MonitorFragment was given.
     */
    fun show() {
        fragment?.let { show(it.childFragmentManager, "AppLimitDialog") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears the window's default background so only the inflated layout is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView = inflater.inflate(R.layout.dialog_app_limit, container, false)
        return dialogView
    }

    override fun onStart() {
        val params = dialog!!.window!!.attributes
        // Nine tenths of the screen width, applied to the window's layout parameters.
        params.width = (resources.displayMetrics.widthPixels * 0.9f).toInt()
        dialog!!.window!!.attributes = params
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt by the system without a limit to edit: nothing to show.
        if (!::appLimit.isInitialized) {
            dismiss()
            return
        }
        // Local copies, so the AppLimit itself stays unchanged if the dialog is closed without
        // saving.
        var startTime = appLimit.startTime
        var endTime = appLimit.endTime
        view.findViewById<ImageView>(R.id.iv_limit_app_icon).setImageDrawable(getAppIcon(appLimit.appPkg))
        view.findViewById<TextView>(R.id.tv_limit_app_name).text = getAppName(appLimit.appPkg)
        val hour = view.findViewById<NumberPicker>(R.id.np_limit_hour)
        val minute = view.findViewById<NumberPicker>(R.id.np_limit_minute)
        hour.minValue = 0
        hour.maxValue = 23
        minute.minValue = 0
        minute.maxValue = 59
        // limitLength is in seconds. For example, 5400 gives 1 hour and 30 minutes.
        hour.value = (appLimit.limitLength / 3600).toInt()
        minute.value = (appLimit.limitLength % 3600 / 60).toInt()

        val tvStart = view.findViewById<TextView>(R.id.tv_limit_start)
        val tvEnd = view.findViewById<TextView>(R.id.tv_limit_end)
        val timeRange = view.findViewById<View>(R.id.ll_limit_time_range)
        tvStart.text = secondToSimpleHm(startTime)
        tvEnd.text = secondToSimpleHm(endTime)
        val allDay = view.findViewById<CompoundButton>(R.id.switch_limit_all_day)
        allDay.isChecked = appLimit.ifAllDay
        // The time range is hidden for all-day limits, and the listener below keeps this in step
        // with the switch.
        timeRange.visibility = if (appLimit.ifAllDay) View.GONE else View.VISIBLE
        allDay.setOnCheckedChangeListener { _, isChecked ->
            timeRange.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
        // Times of day are kept as seconds since midnight.
        tvStart.setOnClickListener {
            TimePickerDialog(requireContext(), { _, h, m ->
                startTime = h * 3600L + m * 60L
                tvStart.text = secondToSimpleHm(startTime)
            }, (startTime / 3600).toInt(), (startTime % 3600 / 60).toInt(), true).show()
        }
        tvEnd.setOnClickListener {
            TimePickerDialog(requireContext(), { _, h, m ->
                endTime = h * 3600L + m * 60L
                tvEnd.text = secondToSimpleHm(endTime)
            }, (endTime / 3600).toInt(), (endTime % 3600 / 60).toInt(), true).show()
        }

        view.findViewById<MaterialButton>(R.id.btn_limit_save).setOnClickListener {
            // Only whole hours and minutes are kept. Any leftover seconds in the original limit
            // are dropped on save.
            val limitLength = hour.value * 3600L + minute.value * 60L
            // Only checked for time ranges. Equal times are refused, and so is a range that
            // crosses midnight, such as 22:00 to 06:00.
            if (!allDay.isChecked && endTime <= startTime) {
                MyToastUtil.showError(requireContext().applicationContext, "结束时间需晚于开始时间")
                return@setOnClickListener
            }
            // The start and end times are saved even for all-day limits, so switching back later
            // shows them again.
            appLimit.ifAllDay = allDay.isChecked
            appLimit.startTime = startTime
            appLimit.endTime = endTime
            appLimit.limitLength = limitLength
            // The object passed on is the same instance given to setAppLimit, now changed in
            // place.
            saveListener?.onSave(appLimit)
            dismiss()
        }
        val delete = view.findViewById<MaterialButton>(R.id.btn_limit_delete)
        // A new limit has no delete listener and no delete button.
        delete.visibility = if (deleteListener == null) View.GONE else View.VISIBLE
        delete.setOnClickListener {
            deleteListener?.onDelete(appLimit)
            dismiss()
        }
    }

    interface OnLimitSaveListener {
        fun onSave(appLimit: AppLimit)
    }

    interface OnLimitDeleteListener {
        fun onDelete(appLimit: AppLimit)
    }
}
