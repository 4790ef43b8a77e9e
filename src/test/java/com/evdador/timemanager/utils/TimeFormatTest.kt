/*
 * Pins both second-count formatters. The top-level formatHHMMSS omits a zero hour (125 gives
 * "02:05") and lets hours exceed two digits. TimeUtil.formatHHMMSS keeps hours beyond 24.
 */
package com.evdador.timemanager.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeFormatTest {
    @Test
    fun countdownDropsZeroHoursAndKeepsLongOnes() {
        assertEquals("02:05", formatHHMMSS(125L))
        assertEquals("01:02:05", formatHHMMSS(3725L))
        assertEquals("100:00:00", formatHHMMSS(360000L))
    }

    @Test
    fun lockLengthKeepsHoursPastADay() {
        assertEquals("01:02:05", TimeUtil.formatHHMMSS(3725))
        assertEquals("25:00:00", TimeUtil.formatHHMMSS(90000))
    }
}
