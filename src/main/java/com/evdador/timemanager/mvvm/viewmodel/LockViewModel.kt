/*
 * Backs the lock screens with fasts, schedules, tomatoes, white apps, lock history, lock
 * backgrounds, a force-unlock password check and a lock config, all read and written through one
 * AppRepository. Write methods run in viewModelScope coroutines, most of them switched to
 * Dispatchers.IO, and after saving they post an empty string on a named LiveEventBus channel such
 * as startSyncSchedule. Edits and deletes share one rule: rows with syncState above 0 get a
 * version bump and a new syncTime, and on delete they are marked -1 instead of removed. Reads come
 * either as LiveData fields taken from the repository at construction or as suspend functions that
 * forward a single repository call. Network results are wrapped in NetworkState and posted to
 * MutableLiveData, with 0 for success and 2 for failure.
 */
package com.evdador.timemanager.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.AppInfo
import com.evdador.timemanager.LockHistory
import com.evdador.timemanager.mvvm.model.db.Fast
import com.evdador.timemanager.mvvm.model.db.LockConfig
import com.evdador.timemanager.mvvm.model.db.Schedule
import com.evdador.timemanager.mvvm.model.db.ScheduleWithSub
import com.evdador.timemanager.mvvm.model.db.Tomato
import com.evdador.timemanager.mvvm.model.db.TomatoWithSub
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.mvvm.model.net.api.ForceUnlockPwd
import com.evdador.timemanager.mvvm.model.net.api.LockBg
import com.evdador.timemanager.mvvm.model.net.api.NetworkState
import com.evdador.timemanager.mvvm.model.net.handleResult
import com.evdador.timemanager.mvvm.model.net.showError
import com.evdador.timemanager.mvvm.model.net.showThrowable
import com.evdador.timemanager.mvvm.model.net.toResult
import com.evdador.timemanager.mvvm.model.repository.AppRepository
import com.evdador.timemanager.service.CheckService
import com.evdador.timemanager.utils.getRandomIndexId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every method works on entities passed in by the caller and changes them in place before saving,
 * so the caller's object carries the new syncState, version and syncTime afterwards.
 */
class LockViewModel(val lockRepository: AppRepository) : CoroutineViewModel() {
    private val TAG = "LockViewModel"

    fun updateFast(fast: Fast) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Only syncState above 0 is changed: it is reset to 1, version goes up by one and
                // syncTime becomes now; a row at 0 or below is saved as it is. Example: state 2
                // with version 3 is saved as state 1 with version 4.
                if (fast.syncState > 0) {
                    fast.syncState = 1
                    fast.version = fast.version + 1
                    fast.syncTime = System.currentTimeMillis()
                }
                lockRepository.updateFast(fast)
                // Posted after the update returns, with an empty string as payload, so the channel
                // name is the whole signal.
                LiveEventBus.get("startSyncFast",String::class.java).post("")
            }
        }
    }


    /**
     * Same sync bump as updateFast; then the schedule sync event and
     * CheckService.setLastMinute(-1), in that order, once the row is saved.
     */
    fun updateSchedule(schedule: Schedule) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (schedule.syncState > 0) {
                    schedule.syncState = 1
                    schedule.version = schedule.version + 1
                    schedule.syncTime = System.currentTimeMillis()
                }
                lockRepository.updateSchedule(schedule)
                LiveEventBus.get("startSyncSchedule",String::class.java).post("")
                // updateScheduleWithSub and createScheduleWithSub also make this call with -1;
                // deleteScheduleWithSub does not.
                CheckService.setLastMinute(-1)
            }
        }
    }

    /**
     * Saves the schedule first, then each white app in the list one at a time, applying the same
     * sync bump to each.
     */
    fun updateScheduleWithSub(scheduleWithSub: ScheduleWithSub) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val schedule = scheduleWithSub.schedule
                if (schedule.syncState > 0) {
                    schedule.syncState = 1
                    schedule.version = schedule.version + 1
                    schedule.syncTime = System.currentTimeMillis()
                }
                lockRepository.updateSchedule(schedule)
                scheduleWithSub.whiteList.forEach { whiteApp ->
                    if (whiteApp.syncState > 0) {
                        whiteApp.syncState = 1
                        whiteApp.version = whiteApp.version + 1
                        whiteApp.syncTime = System.currentTimeMillis()
                    }
                    // An app with id 0 goes to insertWhiteApps as a one-element list and any other
                    // id goes to updateWhiteApp, so one list can mix both kinds.
                    if (whiteApp.id == 0L) lockRepository.insertWhiteApps(arrayListOf(whiteApp)) else lockRepository.updateWhiteApp(whiteApp)
                }
                // Both events are posted once, after the loop; with an empty whiteList the
                // schedule is still saved and both events still fire.
                LiveEventBus.get("startSyncSchedule",String::class.java).post("")
                LiveEventBus.get("startSyncWhiteApp",String::class.java).post("")
                CheckService.setLastMinute(-1)
            }
        }
    }


    /**
     * Launches directly on Dispatchers.IO instead of switching with withContext as the other
     * update methods do; the work runs on the same dispatcher either way.
     */
    fun updateTomato(tomato: Tomato) {
        viewModelScope.launch(Dispatchers.IO) {
            if (tomato.syncState > 0) {
                tomato.syncState = 1
                tomato.version = tomato.version + 1
                tomato.syncTime = System.currentTimeMillis()
            }
            lockRepository.updateTomato(tomato)
            LiveEventBus.get("startSyncTomato",String::class.java).post("")
        }
    }

    /**
     * Mirrors updateScheduleWithSub for a tomato and its white apps, but makes no CheckService
     * call.
     */
    fun updateTomatoWithSub(tomatoWithSub: TomatoWithSub) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val tomato = tomatoWithSub.tomato
                if (tomato.syncState > 0) {
                    tomato.syncState = 1
                    tomato.version = tomato.version + 1
                    tomato.syncTime = System.currentTimeMillis()
                }
                lockRepository.updateTomato(tomato)
                tomatoWithSub.whiteList.forEach { whiteApp ->
                    if (whiteApp.syncState > 0) {
                        whiteApp.syncState = 1
                        whiteApp.version = whiteApp.version + 1
                        whiteApp.syncTime = System.currentTimeMillis()
                    }
                    if (whiteApp.id == 0L) lockRepository.insertWhiteApps(arrayListOf(whiteApp)) else lockRepository.updateWhiteApp(whiteApp)
                }
                LiveEventBus.get("startSyncTomato",String::class.java).post("")
                LiveEventBus.get("startSyncWhiteApp",String::class.java).post("")
            }
        }
    }

    /**
     * Applies the sync bump and saves, but posts no startSyncWhiteApp event, unlike the methods
     * that save white apps as part of a schedule or tomato.
     */
    fun updateWhiteApp(whiteApp: WhiteApp) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (whiteApp.syncState > 0) {
                    whiteApp.syncState = 1
                    whiteApp.version = whiteApp.version + 1
                    whiteApp.syncTime = System.currentTimeMillis()
                }
                lockRepository.updateWhiteApp(whiteApp)
            }
        }
    }


    fun createFast(fast: Fast) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val fastInDb = lockRepository.getLastFast()
                // The new trend is one above that of the fast returned by getLastFast, or 0 when
                // none is returned; a last trend of 7 gives 8.
                fast.trend = if (fastInDb != null) fastInDb.trend + 1 else 0
                lockRepository.createFast(fast)
                LiveEventBus.get("startSyncFast",String::class.java).post("")
            }
        }
    }


    fun createScheduleWithSub(scheduleWithSub: ScheduleWithSub) {
        viewModelScope.launch {
            val scheduleInDb = lockRepository.getLastSchedule()
            val scheduleTrend = if (scheduleInDb != null) scheduleInDb.trend + 1 else 0
            // A copy is inserted, so the caller's schedule object keeps its old trend and
            // scheduleIndexId.
            val scheduleInsert = scheduleWithSub.schedule.copy()
            scheduleInsert.trend = scheduleTrend
            // The random index id links the schedule to its white apps: every copied app below
            // gets the same value in scheduleIndexId.
            val scheduleIndexId = getRandomIndexId()
            scheduleInsert.scheduleIndexId = scheduleIndexId
            lockRepository.createSchedule(scheduleInsert)

            val whiteAppList = arrayListOf<WhiteApp>()

            // Each app copy gets its list position as trend, 0 for the first, 1 for the second,
            // and so on, so the order of whiteList is stored with the rows.
            scheduleWithSub.whiteList.forEachIndexed{ index,  whiteApp ->
                val whiteAppCopy = whiteApp.copy()
                whiteAppCopy.scheduleIndexId = scheduleIndexId
                whiteAppCopy.trend = index
                whiteAppList.add(whiteAppCopy)
            }
            // All copies go in one insertWhiteApps call after the schedule is created; an empty
            // whiteList passes an empty list.
            lockRepository.insertWhiteApps(whiteAppList)

            LiveEventBus.get("startSyncSchedule",String::class.java).post("")
            LiveEventBus.get("startSyncWhiteApp",String::class.java).post("")
            CheckService.setLastMinute(-1)
        }


    }

    /**
     * Same steps as createScheduleWithSub, using getLastTomato and tomatoIndexId in place of the
     * schedule ones, and without the CheckService call.
     */
    fun createTomatoWithSub(tomatoWithSub: TomatoWithSub) {
        viewModelScope.launch {
            val tomatoInDb = lockRepository.getLastTomato()
            val tomatoTrend = if (tomatoInDb != null) tomatoInDb.trend + 1 else 0
            val tomatoInsert = tomatoWithSub.tomato.copy()
            tomatoInsert.trend = tomatoTrend

            val tomatoIndexId = getRandomIndexId()
            tomatoInsert.tomatoIndexId = tomatoIndexId
            lockRepository.createTomato(tomatoInsert)


            val whiteAppList = arrayListOf<WhiteApp>()

            tomatoWithSub.whiteList.forEachIndexed{ index,  whiteApp ->
                val whiteAppCopy = whiteApp.copy()
                whiteAppCopy.tomatoIndexId = tomatoIndexId
                whiteAppCopy.trend = index
                whiteAppList.add(whiteAppCopy)
            }
            lockRepository.insertWhiteApps(whiteAppList)

            LiveEventBus.get("startSyncTomato",String::class.java).post("")
            LiveEventBus.get("startSyncWhiteApp",String::class.java).post("")
        }
    }

    fun createWhiteApp(whiteApp: WhiteApp) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val pkg = whiteApp.pkg
                val mainActivity = whiteApp.mainActivity
                // The lookup passes the same two empty strings that are later written into
                // tomatoIndexId and scheduleIndexId, together with pkg and mainActivity; a match
                // ends the block with nothing inserted.
                val isExist = lockRepository.isWhiteAppExists("", "",pkg,mainActivity)
                if (isExist) {
                    //如果未删除 则不允许重复插入
                    return@withContext
                }

                val whiteAppInDb = lockRepository.getWhiteApp("", "")
                // trend is one above that of the row getWhiteApp returns for the same empty pair,
                // or 0 when it returns null.
                whiteApp.trend = if (whiteAppInDb != null) whiteAppInDb.trend + 1 else 0
                whiteApp.tomatoIndexId = ""
                whiteApp.scheduleIndexId = ""
                lockRepository.createWhiteApp(whiteApp)
            }
        }
    }

    /**
     * A fast with syncState 0 or below is deleted outright and no event is posted; any other is
     * kept with syncState -1, a version bump and the current syncTime, then the fast sync event is
     * posted.
     */
    fun deleteFast(fast: Fast) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (fast.syncState <= 0) {
                    lockRepository.deleteFast(fast)
                } else {
                    fast.syncState = -1
                    fast.version = fast.version + 1
                    fast.syncTime = System.currentTimeMillis()
                    lockRepository.updateFast(fast)
                    LiveEventBus.get("startSyncFast",String::class.java).post("")

                }
            }
        }
    }

    /**
     * Applies the delete-or-mark rule to the schedule and then to each white app on its own, so
     * one call can remove some rows and mark others. Both sync events are posted whichever path
     * was taken.
     */
    fun deleteScheduleWithSub(scheduleWithSub: ScheduleWithSub) {
        viewModelScope.launch(Dispatchers.IO) {

            if (scheduleWithSub.schedule.syncState <= 0) {
                lockRepository.deleteSchedule(scheduleWithSub.schedule)
            } else {
                val schedule = scheduleWithSub.schedule
                schedule.syncState = -1
                schedule.version = schedule.version + 1
                schedule.syncTime = System.currentTimeMillis()
                lockRepository.updateSchedule(schedule)
            }
            scheduleWithSub.whiteList.forEach { whiteApp ->
                if (whiteApp.syncState <= 0) {
                    lockRepository.deleteWhiteApp(whiteApp)
                } else {
                    whiteApp.syncState = -1
                    whiteApp.version = whiteApp.version + 1
                    whiteApp.syncTime = System.currentTimeMillis()

                    lockRepository.updateWhiteApp(whiteApp)
                }
            }
            LiveEventBus.get("startSyncSchedule",String::class.java).post("")
            LiveEventBus.get("startSyncWhiteApp",String::class.java).post("")
        }
    }

    /**
     * The load functions forward one repository call each and add no logic; being suspend, they
     * must be called from a coroutine.
     */
    suspend fun loadWhiteApps(): List<WhiteApp> {
        return lockRepository.getWhiteApps()
    }
    suspend fun loadSchedulesByState(state: Int): List<Schedule> {
        return lockRepository.getSchedulesByState(state)
    }


    suspend fun loadScheduleWithSubById(scheduleId: String): ScheduleWithSub? {
        return lockRepository.getScheduleWithSubById(scheduleId)
    }

    suspend fun loadTomatoesByState(state: Int): List<Tomato> {
        return lockRepository.getTomatoesByState(state)
    }

    suspend fun loadTomatoWithSubById(tomatoId: Long): TomatoWithSub? {
        return lockRepository.getTomatoWithSubById(tomatoId)
    }

    suspend fun loadTomatoWithSubByIndexId(tomatoId: String): TomatoWithSub? {
        return lockRepository.getTomatoWithSubByIndexId(tomatoId)
    }


    /**
     * Same delete-or-mark rule and events as deleteScheduleWithSub, applied to a tomato and its
     * white apps.
     */
    fun deleteTomatoWithSub(tomatoWithSub: TomatoWithSub) {
        viewModelScope.launch {
            if (tomatoWithSub.tomato.syncState <= 0) {
                lockRepository.deleteTomato(tomatoWithSub.tomato)
            } else {
                tomatoWithSub.tomato.syncState = -1
                tomatoWithSub.tomato.version = tomatoWithSub.tomato.version + 1
                tomatoWithSub.tomato.syncTime = System.currentTimeMillis()
                lockRepository.updateTomato(tomatoWithSub.tomato)
            }
            tomatoWithSub.whiteList.forEach { whiteApp ->
                if (whiteApp.syncState <= 0) {
                    lockRepository.deleteWhiteApp(whiteApp)
                } else {
                    whiteApp.syncState = -1
                    whiteApp.version = whiteApp.version + 1
                    whiteApp.syncTime = System.currentTimeMillis()
                    lockRepository.updateWhiteApp(whiteApp)
                }
            }
            LiveEventBus.get("startSyncTomato",String::class.java).post("")
            LiveEventBus.get("startSyncWhiteApp",String::class.java).post("")
        }
    }

    /**
     * Same delete-or-mark rule for a single white app, but no sync event is posted in either case.
     */
    fun deleteGlobalWhiteApp(whiteApp: WhiteApp) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {

                if (whiteApp.syncState <= 0) {
                    lockRepository.deleteWhiteApp(whiteApp)
                } else {
                    whiteApp.syncState = -1
                    whiteApp.version = whiteApp.version + 1
                    whiteApp.syncTime = System.currentTimeMillis()

                    lockRepository.updateWhiteApp(whiteApp)
                }
            }
        }
    }



    /**
     * These are read once, while the ViewModel is constructed, so every observer shares the same
     * LiveData instances.
     */
    val fastsLiveData = lockRepository.getFastsLiveData()
    val tomatoesLiveData = lockRepository.getTomatoesLiveData()
    val schedulesLiveData = lockRepository.getSchedulesLiveData()
    val globalWhiteAppsLiveData = lockRepository.getGlobalWhiteAppsLiveData()

    /**
     * Each call asks the repository again and returns whatever LiveData it gives for that id.
     */
    fun getWhiteAppsByScheduleId(scheduleId: String): LiveData<List<WhiteApp>> {
        return lockRepository.getWhiteAppsByScheduleId(scheduleId)
    }
    fun getWhiteAppsByTomatoId(tomatoId: String): LiveData<List<WhiteApp>> {
        return lockRepository.getWhiteAppsByTomatoId(tomatoId)
    }
    suspend fun loadWhiteAppsByState(state: Int): List<WhiteApp> {
        return lockRepository.getWhiteAppsByState(state)
    }


    private val _allAppsInfo = MutableLiveData<List<AppInfo>>()

    // Loads the installed apps once, on first access
    val allAppsInfoLiveData: MutableLiveData<List<AppInfo>> by lazy {
        // The launch starts the first time allAppsInfoLiveData is read, and the lazy block returns
        // _allAppsInfo at once, so observers see no value until postValue delivers the list.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                _allAppsInfo.postValue(lockRepository.getAllAppsInfo())
            }
        }
        _allAppsInfo
    }


    /**
     * State codes posted here: 0 after a non-empty result was appended, 1 for an empty result, 2
     * on an error code or exception.
     */
    private val _lockBgLiveData = MutableLiveData<NetworkState<List<LockBg>>>()

    val lockBgLiveData = _lockBgLiveData

    /**
     * Taken from the repository once at construction, like the LiveData fields above.
     */
    val unfinishedLockHistoryLiveData = lockRepository.getUnFinishedLockHistoryLiveData()

    suspend fun loadLockHistories(): List<LockHistory> {
        return lockRepository.getLockHistories()
    }

    /**
     * Posts startSyncHistory after saving; deleteLockHistory and createLockHistory post no event.
     */
    fun updateLockHistory(lockHistory: LockHistory) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                lockRepository.updateLockHistory(lockHistory)
                LiveEventBus.get("startSyncHistory",String::class.java).post("")
            }
        }
    }

    fun deleteLockHistory(lockHistory: LockHistory) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                lockRepository.deleteLockHistory(lockHistory)
            }
        }
    }

    fun createLockHistory(lockHistory: LockHistory) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                lockRepository.createLockHistory(lockHistory)
            }
        }
    }

    /**
     * Requests lock backgrounds for style and lastId, with 20 passed as the third argument, and
     * appends the result to the items already held in _lockBgLiveData. The first lambda is the
     * request; the second handles an exception from it.
     */
    fun refreshLockBg(style: Int, lastId: Long) {
        launchOnIo(
            {
                lockRepository.getLockBgs(style, lastId, 20).toResult().handleResult(
//                                  执行成功的回调
                    {
                        // An empty page republishes the current data (none before the first page)
                        // with state 1, so observers keep the items already shown.
                        if (it.isEmpty()) {
                            _lockBgLiveData.postValue(
                                NetworkState(1, _lockBgLiveData.value?.data.orEmpty())
                            )
                        } else {
                            // Builds a new list of old items followed by the new ones, so 20 held
                            // plus 20 fetched gives 40 posted with state 0.
                            val list = arrayListOf<LockBg>()
                            if (_lockBgLiveData.value != null) {
                                list.addAll(_lockBgLiveData.value!!.data as Iterable<LockBg>)
                            }
                            list.addAll(it)
                            _lockBgLiveData.postValue(NetworkState(0, list))
                        }
                    },
//                                 执行失败的回调（访问网络产生的失败和响应成功，但code错误）
                    {

                        // A failed request or error code keeps the loaded data (none before the
                        // first page) but reports state 2.
                        showError(it)
                        _lockBgLiveData.postValue(
                            NetworkState(
                                2,
                                _lockBgLiveData.value?.data.orEmpty()
                            )
                        )
                    }
                )


            },
            {
                // An exception posts state 2 with an empty list, dropping items already loaded,
                // while an error code in the branch above keeps them.
                showThrowable(it)
                _lockBgLiveData.postValue(NetworkState(2, arrayListOf()))
            }
        )
    }

    /**
     * Holds the answer for the last password sent: state 0 with the returned ForceUnlockPwd on
     * success, or state 2 with null data on an error code or exception.
     */
    private val _forceUnlockPwd = MutableLiveData<NetworkState<ForceUnlockPwd>>()
    val forceUnlockPwd = _forceUnlockPwd
    fun refreshForceUnlockPwd(pwd: String) {
        launchOnIo(
            {
                // The password is passed to the repository unchanged; each call posts a fresh
                // state and replaces the previous one.
                lockRepository.getForceUnlockPwd(pwd).toResult().handleResult(
//                                  执行成功的回调
                    {
                        _forceUnlockPwd.postValue(
                            NetworkState(
                                0,
                                it

                            )
                        )
                    },
//                                 执行失败的回调（访问网络产生的失败和响应成功，但code错误）
                    {

                        showError(it)
                        _forceUnlockPwd.postValue(
                            NetworkState(
                                2,
                                null
                            )
                        )
                    }
                )


            },
            {
                showThrowable(it)
                _forceUnlockPwd.postValue(NetworkState(2, null))
            }
        )
    }

    /**
     * Builds the config from SPUtils each call. Unset values fall back to 3 for both voice notifies,
     * and 0 for both shake notifies.
     */
    suspend fun loadLockConfig(): LockConfig {
        val config = LockConfig()
        // Falls back to the fixed default background URL when nothing is stored under this key.
        val bg = SPUtils.getInstance().getString( "ghjkddkd73jdhjkhkjhjklj2","https://assets.example/bg/33.webp")
        config.bgUrl = bg

        // The value under this key goes into startVoiceNotify.
        val startVoiceNotify = SPUtils.getInstance().getInt("jkjkljkl32323222222222222323kl2jklj2", 3)
        config.startVoiceNotify = startVoiceNotify

        // The value under this key goes into endVoiceNotify.
        val endVoiceNotify = SPUtils.getInstance().getInt("jkjkljkl5435435435jkl2sdsdsdsdsdsdsjklj2",3)
        config.endVoiceNotify = endVoiceNotify

        // The shake values are read as Long while the voice values are read as Int; on
        // SharedPreferences, reading a key stored as a different type throws ClassCastException.
        val startShakeNotify = SPUtils.getInstance().getLong("jkjkljkl323232323kl2jklj2aaaa2",0)
        config.startShakeNotify = startShakeNotify

        val endShakeNotify = SPUtils.getInstance().getLong("jkjkljkl5435435435jkl2jklj2ssss2",0)
        config.endShakeNotify = endShakeNotify
        // A new LockConfig is returned on every call, so editing it changes nothing in the stored
        // preferences.
        return config
    }

    /**
     * Like the loaders above, these forward to the repository; loadFastsByState passes state
     * through unchanged.
     */
    suspend fun loadFasts(): List<Fast> {
        return lockRepository.getFasts()
    }


    suspend fun loadSchedules(): List<Schedule> {
        return lockRepository.getSchedules()
    }

    suspend fun loadTomatoes(): List<Tomato> {
        return lockRepository.getTomatoes()

    }

    suspend fun loadGlobalWhiteApps(): List<WhiteApp> {
        return lockRepository.getGlobalWhiteApps()
    }

    suspend fun loadFastsByState(state: Int): List<Fast> {
        return lockRepository.getFastsByState(state)
    }


}
