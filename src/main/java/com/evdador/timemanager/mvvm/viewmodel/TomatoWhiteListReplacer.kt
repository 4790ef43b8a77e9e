/*
 * Replaces the stored white list of one tomato with the apps in sub, on the IO dispatcher. Old
 * rows for the tomato are first marked or deleted, then copies of sub.whiteList are inserted. The
 * tomato is saved last, and then two sync events are posted. All writes in one run carry the same
 * syncTime.
 */
package com.evdador.timemanager.mvvm.viewmodel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.mvvm.model.db.TomatoWithSub
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Same steps as ScheduleWhiteListReplacer, but keyed by tomatoIndexId and posting "startSyncTomato";
 * CheckService is not touched.
 */
class TomatoWhiteListReplacer(
    private val viewModel: LockViewModel,
    private val sub: TomatoWithSub
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val whiteList = ArrayList<WhiteApp>()
            val syncTime = System.currentTimeMillis()
            viewModel.lockRepository
                .whiteAppsByTomato(sub.tomato.tomatoIndexId).forEach {
                    // A positive syncState makes the row a -1 marker with a new version, so the
                    // removal can be synced; any other row is deleted.
                    if (it.syncState > 0) {
                        it.syncState = -1
                        it.version = it.version + 1
                        it.syncTime = syncTime
                        viewModel.lockRepository.updateWhiteApp(it)
                    } else {
                        viewModel.lockRepository.deleteWhiteApp(it)
                    }
                }

            sub.whiteList.forEachIndexed { index, whiteApp ->
                val whiteAppCopy = whiteApp.copy()
                whiteAppCopy.tomatoIndexId = sub.tomato.tomatoIndexId
                whiteAppCopy.syncTime = syncTime
                // Position in sub.whiteList becomes trend, e.g. index 0 gives trend 0.
                whiteAppCopy.trend = index
                whiteList.add(whiteAppCopy)
            }
            viewModel.lockRepository.insertWhiteApps(whiteList)
            // Only a tomato with positive syncState is reset to 1 and versioned; updateTomato runs
            // in every case.
            if (sub.tomato.syncState > 0) {
                sub.tomato.syncState = 1
                sub.tomato.syncTime = syncTime
                sub.tomato.version = sub.tomato.version + 1
            }
            viewModel.lockRepository.updateTomato(sub.tomato)
            LiveEventBus.get(
                "startSyncTomato", String::class.java
            ).post("")

            LiveEventBus.get(
                "startSyncWhiteApp", String::class.java
            ).post("")
        }
    }
}
