/*
 * Reads and writes the DayLimit row; getDayLimit is observed, and its value may be null.
 */
package com.evdador.timemanager

import androidx.lifecycle.LiveData

/** DayLimit 表, 实现见 DayLimitDaoImpl */
interface DayLimitDao {
    suspend fun insert(dayLimit: DayLimit)
    suspend fun update(dayLimit: DayLimit)
    suspend fun deleteAll()
    fun getDayLimit(): LiveData<DayLimit?>
}
