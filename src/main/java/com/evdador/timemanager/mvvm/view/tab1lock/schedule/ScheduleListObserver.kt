/*
 * Stores each new list on the sheet and shows it in rv_lock_schedule. The layout manager and
 * adapter are created only on the first call and reused after that. The sheet's view must exist,
 * because requireView throws otherwise.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.schedule

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.ScheduleWithSub

/**
 * 定时任务列表：保存最新列表并显示在面板里，点击一项打开它的详情对话框
 */
class ScheduleListObserver(private val sheet: LockScheduleBottomSheet) : Observer<List<ScheduleWithSub>> {
    override fun onChanged(list: List<ScheduleWithSub>) {
        sheet.scheduleWithSubList = list
        val rv = sheet.requireView().findViewById<RecyclerView>(R.id.rv_lock_schedule)
        if (rv.adapter == null) {
            rv.layoutManager = LinearLayoutManager(sheet.requireContext())
            rv.adapter = ScheduleAdapter(R.layout.item_lock_schedule_drag, mutableListOf()).apply {
                // A tap reads data[position] from the adapter's current list and opens that
                // schedule's dialog on the sheet.
                setOnItemClickListener { _, _, position -> sheet.showScheduleDialog(data[position]) }
            }
        }
        (rv.adapter as ScheduleAdapter).setList(list)
    }
}
