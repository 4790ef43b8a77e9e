/*
 * Gathers the lock-screen data behind one singleton. Each group of methods passes straight through
 * to one DAO taken from the shared AppDatabase, to a PackageManager query, or to ApiClient's
 * service. None of them adds logic beyond choosing which DAO query or endpoint serves it, so
 * ordering, filtering and the meaning of a state value all come from those calls. Suspend methods
 * return one-off results, and the LiveData methods hand out queries that callers observe. The
 * constructor is private, so getInstance is the only way to get the single instance.
 */
package com.evdador.timemanager.mvvm.model.repository

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.evdador.timemanager.AppInfo
import com.evdador.timemanager.LockHistory
import com.evdador.timemanager.mvvm.model.db.AppDatabase
import com.evdador.timemanager.mvvm.model.db.Fast
import com.evdador.timemanager.mvvm.model.db.Schedule
import com.evdador.timemanager.mvvm.model.db.ScheduleWithSub
import com.evdador.timemanager.mvvm.model.db.Tomato
import com.evdador.timemanager.mvvm.model.db.TomatoWithSub
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.mvvm.model.net.ApiClient

/**
 * 锁机页的数据: 快速锁机、定时、番茄、白名单和锁机记录各表, 以及已安装的应用
 */
class AppRepository private constructor(private val appContext: Context) {
    /**
     * The database and its five DAOs are fetched once, at construction, and shared by every call
     * on this singleton.
     */
    private val db = AppDatabase.getDatabase(appContext)
    private val fastDao = db.fastDao()
    private val scheduleDao = db.scheduleDao()
    private val tomatoDao = db.tomatoDao()
    private val whiteAppDao = db.whiteAppDao()
    private val lockHistoryDao = db.lockHistoryDao()

    // 快速锁机
    suspend fun createFast(fast: Fast) = fastDao.insert(fast)
    suspend fun updateFast(fast: Fast) = fastDao.update(fast)
    suspend fun deleteFast(fast: Fast) = fastDao.delete(fast)
    /**
     * The DAO's getLatest query decides which row counts as last; this method only passes it on.
     */
    suspend fun getLastFast(): Fast? = fastDao.getLatest()
    suspend fun getFasts(): List<Fast> = fastDao.getAll()
    /**
     * The state is passed through as the DAO's sync-state filter.
     */
    suspend fun getFastsByState(state: Int): List<Fast> = fastDao.getBySyncState(state)
    fun getFastsLiveData(): LiveData<List<Fast>> = fastDao.observeAll()

    // 定时锁机
    suspend fun createSchedule(schedule: Schedule) = scheduleDao.insertSchedule(schedule)
    suspend fun updateSchedule(schedule: Schedule) = scheduleDao.updateSchedule(schedule)
    suspend fun deleteSchedule(schedule: Schedule) = scheduleDao.deleteSchedule(schedule)
    /**
     * Backed by getTopSchedule, so the DAO query's ordering defines which schedule is returned.
     */
    suspend fun getLastSchedule(): Schedule? = scheduleDao.getTopSchedule()
    suspend fun getSchedules(): List<Schedule> = scheduleDao.getAllSchedules()
    suspend fun getSchedulesByState(state: Int): List<Schedule> = scheduleDao.getSchedulesByState(state)
    suspend fun getScheduleWithSubById(scheduleIndexId: String): ScheduleWithSub? =
        scheduleDao.getScheduleWithSubByScheduleId(scheduleIndexId)
    fun getSchedulesLiveData(): LiveData<List<ScheduleWithSub>> = scheduleDao.getAllScheduleWithSubs()

    // 番茄
    suspend fun createTomato(tomato: Tomato) = tomatoDao.insert(tomato)
    suspend fun updateTomato(tomato: Tomato) = tomatoDao.update(tomato)
    suspend fun deleteTomato(tomato: Tomato) = tomatoDao.delete(tomato)
    /**
     * Backed by getMaxTrendTomato, so the row chosen follows that query's ordering, not creation
     * time.
     */
    suspend fun getLastTomato(): Tomato? = tomatoDao.getMaxTrendTomato()
    suspend fun getTomatoes(): List<Tomato> = tomatoDao.getAllTomatos()
    suspend fun getTomatoesByState(state: Int): List<Tomato> = tomatoDao.getTomatosBySyncState(state)
    suspend fun getTomatoWithSubById(tomatoId: Long): TomatoWithSub? = tomatoDao.getTomatoWithSubById(tomatoId)
    suspend fun getTomatoWithSubByIndexId(tomatoIndexId: String): TomatoWithSub? =
        tomatoDao.getTomatoWithSubByIndexId(tomatoIndexId)
    fun getTomatoesLiveData(): LiveData<List<TomatoWithSub>> = tomatoDao.getTomatoWithSubsLiveData()

    // 白名单; tomatoIndexId 和 scheduleIndexId 都为空的是全局白名单
    suspend fun createWhiteApp(whiteApp: WhiteApp) = whiteAppDao.insert(whiteApp)
    suspend fun insertWhiteApps(whiteApps: List<WhiteApp>) = whiteAppDao.insertList(whiteApps)
    suspend fun updateWhiteApp(whiteApp: WhiteApp) = whiteAppDao.update(whiteApp)
    suspend fun deleteWhiteApp(whiteApp: WhiteApp) = whiteAppDao.delete(whiteApp)
    /**
     * Existence is checked on all four values together, so the same package and activity may exist
     * once per tomato and schedule pair.
     */
    suspend fun isWhiteAppExists(tomatoIndexId: String, scheduleIndexId: String, pkg: String, mainActivity: String) =
        whiteAppDao.existsByKey(tomatoIndexId, scheduleIndexId, pkg, mainActivity)
    suspend fun getWhiteApp(tomatoIndexId: String, scheduleIndexId: String): WhiteApp? =
        whiteAppDao.getByTomatoAndSchedule(tomatoIndexId, scheduleIndexId)
    suspend fun getWhiteApps(): List<WhiteApp> = whiteAppDao.getAll()
    suspend fun getGlobalWhiteApps(): List<WhiteApp> = whiteAppDao.getUnassigned()
    suspend fun getWhiteAppsByState(state: Int): List<WhiteApp> = whiteAppDao.getBySyncState(state)
    /**
     * Unlike the neighbouring methods this one is not suspend, so it runs the DAO call on whatever
     * thread calls it.
     */
    fun whiteAppsBySchedule(scheduleIndexId: String): List<WhiteApp> = whiteAppDao.getByScheduleIndexId(scheduleIndexId)
    fun whiteAppsByTomato(tomatoIndexId: String): List<WhiteApp> = whiteAppDao.getByTomatoIndexId(tomatoIndexId)
    fun getGlobalWhiteAppsLiveData(): LiveData<List<WhiteApp>> = whiteAppDao.observeUnassigned()
    fun getWhiteAppsByScheduleId(scheduleIndexId: String): LiveData<List<WhiteApp>> =
        whiteAppDao.observeByScheduleIndexId(scheduleIndexId)
    fun getWhiteAppsByTomatoId(tomatoIndexId: String): LiveData<List<WhiteApp>> =
        whiteAppDao.observeByTomatoIndexId(tomatoIndexId)

    // 锁机记录
    suspend fun createLockHistory(lockHistory: LockHistory) = lockHistoryDao.insert(lockHistory)
    suspend fun updateLockHistory(lockHistory: LockHistory) = lockHistoryDao.update(lockHistory)
    suspend fun deleteLockHistory(lockHistory: LockHistory) = lockHistoryDao.delete(lockHistory)
    /**
     * Delegates to getUnsyncedFinished, so the rows returned are decided by that DAO query and not
     * by this method's name.
     */
    suspend fun getLockHistories(): List<LockHistory> = lockHistoryDao.getUnsyncedFinished()
    /**
     * Emits null when the DAO finds no unfinished record.
     */
    fun getUnFinishedLockHistoryLiveData(): LiveData<LockHistory?> = lockHistoryDao.observeUnfinished()

    // 桌面上可启动的应用
    fun getAllAppsInfo(): List<AppInfo> {
        val pm = appContext.packageManager
        // Matches every launcher entry point. A package with two launcher activities therefore
        // yields two AppInfo items, each with its own activity name.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return pm.queryIntentActivities(intent, 0).map {
            // Icon and label are loaded for each entry while the list is built, so the whole call
            // costs one load per launcher activity.
            AppInfo(it.activityInfo.packageName, it.activityInfo.name, it.loadIcon(pm), it.loadLabel(pm).toString(), false)
        }
    }

    // 服务器
    suspend fun getLockBgs(style: Int, lastId: Long, count: Int) = ApiClient.service().getLockBgs(style, lastId, count)
    suspend fun getForceUnlockPwd(pwd: String) = ApiClient.service().getForceUnlockPwd(pwd)
    suspend fun getWellKnowWord() = ApiClient.service().getWellKnowWord()
    suspend fun toggleStar(wordId: Int) = ApiClient.service().toggleStar(wordId)
    suspend fun shareWord(wordId: Int) = ApiClient.service().shareWord(wordId)

    companion object {
        @Volatile
        private var instance: AppRepository? = null

        // Double-checked locking: the volatile read skips the lock once the instance exists. The
        // second check stops two racing threads from each building one. applicationContext is kept
        // so that no Activity is retained by the singleton.
        fun getInstance(appContext: Context): AppRepository = instance ?: synchronized(this) {
            instance ?: AppRepository(appContext.applicationContext).also { instance = it }
        }
    }
}
