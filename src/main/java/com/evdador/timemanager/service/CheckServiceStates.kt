/*
 * Holds numeric run and work state codes and a helper that checks whether a schedule is active on
 * a given Calendar weekday.
 */
package com.evdador.timemanager.service

import com.evdador.timemanager.mvvm.model.db.Schedule
import java.util.Calendar

const val RUN_STATE_LOCKING = 0
const val WORK_STATE_RESTING = 1
//流程全部结束
const val WORK_STATE_ENDING = 2
/**
 * The RUN_ and WORK_ codes reuse numbers (this and WORK_STATE_ENDING are both 2), so a value only
 * means something together with the family it came from.
 */
const val RUN_STATE_CHECK_SCHEDULE = 2
//工作中
const val WORK_STATE_WORKING = 0


//根据星期几判断是否是有效时间
fun weekValid(dayOfWeek: Int, schedule: Schedule): Boolean {
    // Maps a Calendar day constant to the schedule flag for that day; a false flag, or any number
    // outside SUNDAY..SATURDAY, ends at return false.
    when (dayOfWeek) {
        Calendar.SUNDAY -> if (schedule.sunday) {
            return true
        }
        Calendar.MONDAY -> if (schedule.monday) {
            return true
        }
        Calendar.TUESDAY -> if (schedule.tuesday) {
            return true
        }
        Calendar.WEDNESDAY -> if (schedule.wednesday) {
            return true
        }
        Calendar.THURSDAY -> if (schedule.thursday) {
            return true
        }
        Calendar.FRIDAY -> if (schedule.friday) {
            return true
        }
        Calendar.SATURDAY -> if (schedule.saturday) {
            return true
        }
    }
    return false
}
