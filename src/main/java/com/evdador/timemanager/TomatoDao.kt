/*
 * Reads and writes Tomato rows, and TomatoWithSub results by row id or tomatoIndexId. Every call
 * suspends except getTomatoWithSubsLiveData, which is observed; the single-row lookups and
 * getMaxTrendTomato may return null.
 */
package com.evdador.timemanager

import androidx.lifecycle.LiveData
import com.evdador.timemanager.mvvm.model.db.Tomato
import com.evdador.timemanager.mvvm.model.db.TomatoWithSub

/** Tomato 表, 实现见 TomatoDaoImpl */
interface TomatoDao {
    suspend fun insert(tomato: Tomato): Long
    suspend fun update(tomato: Tomato)
    suspend fun delete(tomato: Tomato)
    suspend fun deleteAll()
    suspend fun getTomatosBySyncState(state: Int): List<Tomato>
    fun getTomatoWithSubsLiveData(): LiveData<List<TomatoWithSub>>
    suspend fun getTomatoWithSubById(tomatoId: Long): TomatoWithSub?
    suspend fun getTomatoWithSubByIndexId(tomatoIndexId: String): TomatoWithSub?
    suspend fun getAllTomatos(): List<Tomato>
    suspend fun getMaxTrendTomato(): Tomato?
}
