/*
 * Turns second counts and epoch-millisecond timestamps into display strings. Most functions split
 * the count by integer division: hours are the count divided by 3600, minutes are the remainder
 * divided by 60, and seconds are the remainder modulo 60. They then join the parts with optional
 * zero padding and a colon, a Chinese unit word, or an h/m/s suffix. formatRelativeTime instead
 * compares a timestamp with the local midnight of a supplied Calendar. The functions share no
 * state and can be called in any order.
 */
package com.evdador.timemanager.utils

import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

/**
 * Hours appear only when nonzero, and minutes and seconds are always two digits. For example, 3725
 * gives hour 1, minute 2 and second 5, so "01:02:05", while 125 gives "02:05". Hours of 100 or
 * more print every digit.
 */
fun formatHHMMSS(second: Long): String {
    val hour = second / 3600
    val minute = second % 3600 / 60
    // This local shadows the parameter, so from here on `second` means only the leftover seconds,
    // 0 to 59.
    val second = second % 60
    var time = ""
    if (hour > 0) {
        if (hour < 10) {
            time += "0"
        }
        time = "$time$hour"
        time += ":"
    }
    if (minute < 10) {
        time += "0"
    }
    time = "$time$minute"
    time += ":"
    if (second < 10) {
        time += "0"
    }
    time += second
    return time
}

/**
 * Gives the hour of `millisecond` a day word when it falls within two days either side of the day
 * that `calendar` and `currentMillisecond` describe, and a month-day prefix otherwise. Both
 * arguments must describe the same instant, or the computed midnight drifts.
 */
fun formatRelativeTime(
    calendar: Calendar,
    currentMillisecond: Long,
    millisecond: Long
): String {
    val currentHour = calendar[Calendar.HOUR_OF_DAY]
    val currentMinute = calendar[Calendar.MINUTE]
    val currentSecond = calendar[Calendar.SECOND]
    val currentMilli = calendar[Calendar.MILLISECOND]
    val dateOfDay = TimeUtils.millis2String(millisecond)
    // The fixed indexes take "MM-dd" and "HH:mm" out of a "yyyy-MM-dd HH:mm:ss" string, so a
    // change to the string's layout breaks both substrings.
    val day = dateOfDay.substring(5, 10)
    val hour = dateOfDay.substring(11, 16)
    // Local midnight is found by subtracting the time elapsed today. At 14:30:15.250 that is
    // (14*3600 + 30*60 + 15) * 1000 + 250 = 52215250 ms. All the day offsets below stay within Int
    // range, because three days is 259200000 ms.
    val todayStart = currentMillisecond - (currentHour * 3600 + currentMinute * 60 + currentSecond) * 1000 - currentMilli
    // Each branch is a half-open 24-hour window [start, end) measured from todayStart, covering
    // two days back to two days ahead. For example, a timestamp 30 hours before midnight is
    // earlier than todayStart minus 24h and no earlier than todayStart minus 48h, so it gets the
    // first label.
    return if (millisecond < todayStart - 1000 * 60 * 60 * 24 && millisecond >= todayStart - 1000 * 60 * 60 * 24 * 2) {
        "" + "前天" + " " + hour
    } else if (millisecond < todayStart && millisecond >= todayStart - 1000 * 60 * 60 * 24) {
        "" + "昨天" + " " + hour
    } else if (millisecond < todayStart + 1000 * 60 * 60 * 24 && millisecond >= todayStart) {
        "" + "今天" + " " + hour
    } else if (millisecond < todayStart + 1000 * 60 * 60 * 24 * 2 && millisecond >= todayStart + 1000 * 60 * 60 * 24) {
        "" + "明天" + " " + hour
    } else if (millisecond < todayStart + 1000 * 60 * 60 * 24 * 3 && millisecond >= todayStart + 1000 * 60 * 60 * 24 * 2) {
        "" + "后天" + " " + hour
    } else {
        "$day $hour"
    }
}

/**
 * Shows the two largest nonzero-scale units with no padding. At least an hour gives "XhYm" and
 * drops the seconds; at least a minute gives "XmYs". So 3725 gives "1h2m", 125 gives "2m5s", and 0
 * gives "0s".
 */
fun secondFormat(second: Int): String {
    var str = ""
    if (second >= 60 * 60) {
        str += second / 3600
        str += "h"
        str += second % 3600 / 60
        str += "m"
    } else if (second >= 60) {
        str += second / 60
        str += "m"
        str += second % 60
        str += "s"
    } else {
        str += second
        str += "s"
    }
    return str
}

/**
 * Always shows hours and minutes, each padded to at least two digits, and truncates the seconds.
 * For example, 3725 gives "01小时02分钟" and 59 gives "00小时00分钟".
 */
fun secondToHm(second: Long): String {
    var time = ""
    val hour = second / 3600
    val minute = second % 3600 / 60
    if (hour < 10) {
        time += "0"
    }
    time += hour
    time += "小时"
    if (minute < 10) {
        time += "0"
    }
    time += minute
    time += "分钟"
    return time

}

/**
 * Same layout as secondToHm but with h/m suffixes, so 3725 gives "01h02m".
 */
fun secondToHmEnglish(second: Long): String {
    var time = ""
    val hour = second / 3600
    val minute = second % 3600 / 60
    if (hour < 10) {
        time += "0"
    }
    time += hour
    time += "h"
    if (minute < 10) {
        time += "0"
    }
    time += minute
    time += "m"
    return time

}

/**
 * Like secondToHm, but the hour part is left out below one hour, so 125 gives "02分钟".
 */
fun secondToHmSimple(second: Long): String {
    var time = ""
    val hour = second / 3600
    val minute = second % 3600 / 60
    if (hour > 0) {
        if (hour < 10) {
            time += "0"
        }
        time += hour
        time += "小时"
    }
    if (minute < 10) {
        time += "0"
    }
    time += minute
    time += "分钟"
    return time

}

/**
 * Uses no zero padding and leaves out the hours when they are zero. For example, 3725 gives
 * "1小时2分钟" and 59 gives "0分钟".
 */
fun secondToHmSimpleSimple(second: Long): String {
    var time = ""
    val hour = second / 3600
    val minute = second % 3600 / 60
    if (hour > 0) {
        time += hour
        time += "小时"
    }
    time += minute
    time += "分钟"
    return time

}


/**
 * Clock-style "HH:MM" with the seconds truncated, so 3725 gives "01:02".
 */
fun secondToSimpleHm(second: Long): String {
    var time = ""
    val hour = second / 3600
    val minute = second % 3600 / 60
    if (hour < 10) {
        time += "0"
    }
    time += hour
    time += ":"
    if (minute < 10) {
        time += "0"
    }
    time += minute
    return time

}

/**
 * Int overload that produces the same text as the Long version for the same count.
 */
fun secondToSimpleHm(second: Int): String {
    var time = ""
    val hour = second / 3600
    val minute = second % 3600 / 60
    if (hour < 10) {
        time += "0"
    }
    time += hour
    time += ":"
    if (minute < 10) {
        time += "0"
    }
    time += minute
    return time

}

/**
 * Int overload of secondToHmEnglish with the same output, so 3725 gives "01h02m".
 */
fun secondToHmEnglish(second: Int): String {
    var time = ""
    val hour = second / 3600
    val minute = second % 3600 / 60
    if (hour < 10) {
        time += "0"
    }
    time += hour
    time += "h"
    if (minute < 10) {
        time += "0"
    }
    time += minute
    time += "m"
    return time

}
