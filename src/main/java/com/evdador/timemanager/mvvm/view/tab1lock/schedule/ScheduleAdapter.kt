/*
 * Binds each ScheduleWithSub row to the title TextView of a list item. BaseQuickAdapter calls
 * convert once per bound item, and LoadMoreModule adds its load-more support to the list. Every
 * title starts with the schedule's start time formatted by TimeUtil.formatHHMM. Tomato-based
 * schedules then show which tomato runs, and plain schedules show a time range marked as ending
 * the same day or the next day.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.schedule

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.ScheduleWithSub
import com.evdador.timemanager.utils.TimeUtil

class ScheduleAdapter(layoutRes: Int, list: MutableList<ScheduleWithSub>) :
    BaseQuickAdapter<ScheduleWithSub, BaseViewHolder>(layoutRes, list), LoadMoreModule {
    @SuppressLint("CheckResult")
    override fun convert(viewHolder: BaseViewHolder, item: ScheduleWithSub) {
        // A tomato schedule shows only its start time, followed by the linked tomato's title, and
        // its end fields are not used.
        if (item.schedule.useTomato) {// 使用番茄
            // If no tomato is linked, the title shows a deleted label instead of a tomato title.
            if (null == item.tomatoWithSub) {
                viewHolder.getView<TextView>(R.id.item_lock_fast_drag_title).text =
                    "${
                        TimeUtil.formatHHMM(
                            item.schedule.startHour,
                            item.schedule.startMinute
                        )
                    } 执行『已删除』"
            } else {
                viewHolder.getView<TextView>(R.id.item_lock_fast_drag_title).text =
                    "${
                        TimeUtil.formatHHMM(
                            item.schedule.startHour,
                            item.schedule.startMinute
                        )
                    } 执行『 ${item.tomatoWithSub!!.tomato.title}』"
            }
        } else {// 普通计划
            // Start and end are compared as minutes since midnight: 22:30 becomes 1350 and 06:00
            // becomes 360.
            val startMinutes = item.schedule.startHour * 60 + item.schedule.startMinute
            val endMinutes = item.schedule.endHour * 60 + item.schedule.endMinute
            // When start is later than or equal to end, the range is shown as ending the next day.
            // For example, 22:30 to 06:00 gives 1350 >= 360. Equal times such as 08:00 to 08:00
            // also count as next day.
            if (startMinutes >= endMinutes) {
                viewHolder.getView<TextView>(R.id.item_lock_fast_drag_title).text =
                    "${
                        TimeUtil.formatHHMM(
                            item.schedule.startHour,
                            item.schedule.startMinute
                        )
                    } — 次日${
                        TimeUtil.formatHHMM(
                            item.schedule.endHour,
                            item.schedule.endMinute
                        )
                    }"
            } else {
                // Start is strictly earlier than end here, for example 09:00 to 17:00 (540 <
                // 1020), so the range is marked as ending the same day.
                viewHolder.getView<TextView>(R.id.item_lock_fast_drag_title).text =
                    "${
                        TimeUtil.formatHHMM(
                            item.schedule.startHour,
                            item.schedule.startMinute
                        )
                    } — 当日${
                        TimeUtil.formatHHMM(
                            item.schedule.endHour,
                            item.schedule.endMinute
                        )
                    }"
            }
        }
    }
}
