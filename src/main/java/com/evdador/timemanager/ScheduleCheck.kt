/*
 * Reports whether a locked schedule's time window covers any minute from now to 60 minutes ahead.
 * Only schedules with validate and isDenyChange set are considered. The window length comes either
 * from the tomato cycle or from the start and end times. Each offset is then tested against the
 * window, starting on the same day or on earlier days.
 */
package com.evdador.timemanager

import com.evdador.timemanager.mvvm.model.db.ScheduleWithSub
import com.evdador.timemanager.service.weekValid
import java.util.Calendar

fun isScheduleActiveNow(scheduleWithSub: ScheduleWithSub): Boolean {
    if (!scheduleWithSub.schedule.validate) return false
    if (!scheduleWithSub.schedule.isDenyChange) return false
    // Offsets of 0 to 60 minutes, 61 in total.
    for (i in 0..60) {
        if (!scheduleWithSub.schedule.validate) continue
        var daysToCheck = 1
        var durationMinutes = 0
        if (scheduleWithSub.schedule.useTomato) {
            if (scheduleWithSub.schedule.isRecycle) {
                daysToCheck = 7
            }
            if (scheduleWithSub.tomatoWithSub != null) {
                for (j in 1..scheduleWithSub.tomatoWithSub!!.tomato.tomatoCount) {
                    durationMinutes += scheduleWithSub.tomatoWithSub!!.tomato.tomatoWorkLength
                    if (j < scheduleWithSub.tomatoWithSub!!.tomato.tomatoCount) {
                        // For example, count 4, work 25, rest 5 and a 15-minute long rest after
                        // every 2nd work period gives 25+5+25+15+25+5+25 = 125 minutes. There is
                        // no rest after the last work period.
                        durationMinutes += if (scheduleWithSub.tomatoWithSub!!.tomato.tomatoLongRestPerCount > 0 && j % scheduleWithSub.tomatoWithSub!!.tomato.tomatoLongRestPerCount == 0) scheduleWithSub.tomatoWithSub!!.tomato.tomatoLongRestLength else scheduleWithSub.tomatoWithSub!!.tomato.tomatoRestLength
                    }
                }
            }
        } else if (
            scheduleWithSub.schedule.startHour * 60 + scheduleWithSub.schedule.startMinute <
            scheduleWithSub.schedule.endHour * 60 + scheduleWithSub.schedule.endMinute
        ) {
            durationMinutes =
                (scheduleWithSub.schedule.endHour * 60 + scheduleWithSub.schedule.endMinute - scheduleWithSub.schedule.startHour * 60 - scheduleWithSub.schedule.startMinute)
        } else {
            // The window crosses midnight, so yesterday's start is also checked. For 22:00 to
            // 02:00 this gives 120 + 1440 - 1320 = 240 minutes. Equal start and end times give
            // 1440 minutes.
            daysToCheck = 2
            durationMinutes =
                (scheduleWithSub.schedule.endHour * 60 + scheduleWithSub.schedule.endMinute + 24 * 60 - scheduleWithSub.schedule.startHour * 60 - scheduleWithSub.schedule.startMinute)
        }
        val baseTime = (scheduleWithSub.schedule.startHour * 60 + scheduleWithSub.schedule.startMinute) * 60
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, i)
        // Seconds since midnight at the offset moment.
        val now =
            calendar[Calendar.HOUR_OF_DAY] * 60 * 60 + calendar[Calendar.MINUTE] * 60 + calendar[Calendar.SECOND]
        for (j in 0 until daysToCheck) {
            val calendar = Calendar.getInstance()
            // Day j back from the day of the +i minute offset, which may be tomorrow.
            calendar.add(Calendar.MINUTE, i)
            calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] - j
            // When the schedule is not recycled, the weekday test is skipped.
            if (weekValid(
                    calendar[Calendar.DAY_OF_WEEK],
                    scheduleWithSub.schedule
                ) || !scheduleWithSub.schedule.isRecycle
            ) {
                // Seconds since the start on day j back. At 01:00 with a 22:00 start, j=0 gives a
                // negative value, while j=1 gives 10800, which is under 14400, so the schedule is
                // active.
                val current = now - baseTime + 60 * 60 * 24 * j
                if (current < durationMinutes * 60 && current >= 0) {
                    return true
                }
            }
        }
    }
    return false
}
