/*
 * Runs as a foreground service that decides whether a lock is active. While a lock runs, it covers
 * apps that are not allowed with floating windows; while none runs, it enforces per-app and daily
 * limits. Two coroutines on the main dispatcher share the companion's runState and workState:
 * runCheckLoop, and a once-a-second loop that starts a lock when reloadIfMinuteChanged finds one
 * and otherwise calls checkAppLimit. reloadIfMinuteChanged reads the database at most once per
 * minute, or right after setLastMinute(-1), which the unfinished-history observer and lockRunEnd
 * call. lockRunEnd saves the finished record and then clears lastMinute so the next reload looks
 * for the following lock.
 */
package com.evdador.timemanager.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.AppLimit
import com.evdador.timemanager.DayLimit
import com.evdador.timemanager.LockHistory
import com.evdador.timemanager.R
import com.evdador.timemanager.Ringtones
import com.evdador.timemanager.mvvm.model.db.AppDatabase
import com.evdador.timemanager.mvvm.model.db.LockConfig
import com.evdador.timemanager.mvvm.model.db.ScheduleWithSub
import com.evdador.timemanager.mvvm.model.db.Tomato
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.mvvm.model.repository.UsageRepository
import com.evdador.timemanager.mvvm.view.MainActivity
import com.evdador.timemanager.service.floatwindow.DenyDropFloatWindow
import com.evdador.timemanager.service.floatwindow.LockFloatWindow
import com.evdador.timemanager.service.floatwindow.MonitorFloatWindow
import com.evdador.timemanager.service.floatwindow.NoticeFloatWindow
import com.evdador.timemanager.service.floatwindow.RestFloatWindow
import com.evdador.timemanager.utils.VibratorActivity
import com.evdador.timemanager.utils.UsageUtil
import com.evdador.timemanager.utils.formatHHMMSS
import com.evdador.timemanager.utils.getAppIcon
import com.evdador.timemanager.utils.isDoNotNeedCalcApp
import com.evdador.timemanager.utils.isSystemBlackApp
import com.evdador.timemanager.utils.isSystemBlackAppIgnoreWhite
import com.evdador.timemanager.utils.isSystemWhiteApp
import com.evdador.timemanager.utils.performHome
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 锁机服务: 前台服务, 找出正在运行的锁机(快速锁机、番茄、到点的定时任务), 用悬浮窗盖住非白名单应用,
 * 并在平时提醒超过限制时长的应用。
 */
class CheckService : Service() {
    lateinit var lockFloatWindow: LockFloatWindow
    lateinit var restFloatWindow: RestFloatWindow
    lateinit var denyDropFloatWindow: DenyDropFloatWindow
    lateinit var monitorFloatWindow: MonitorFloatWindow
    lateinit var noticeFloatWindow: NoticeFloatWindow

    /**
     * Apps allowed during the running lock; refilled in place by reloadIfMinuteChanged and emptied
     * by lockRunEnd.
     */
    val runningWhiteAppList = arrayListOf<WhiteApp>()
    /**
     * Already merged with the global settings by globalConfig.
     */
    var runningLockConfig = LockConfig()
    /**
     * Null when no lock is running; only this class assigns it.
     */
    var runningLockHistory: LockHistory? = null
        private set
    private var runningTomato: Tomato? = null
    private var runningSchedule: ScheduleWithSub? = null
    // 当前阶段(番茄的一段工作或休息)结束的时间
    private var phaseEndTime = 0L
    // 已盖上锁机窗的、被强制解锁的和刚结束的锁机记录
    private var shownLockId = -1L
    private var forceQuitLockId = -1L
    /**
     * Lets reloadIfMinuteChanged skip the finished record while its database update is still being
     * written.
     */
    private var endedLockId = -1L

    var isScreenOn = true
    var launcherPkg = ""
    var isWhiteApp = false
    var lastDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    var currentDenyAppInfo: WhitePkgInfo? = null
    var isSilent = false
    var hasStarted = false

    private var appLimits: List<AppLimit> = emptyList()
    private var globalWhiteApps: List<WhiteApp> = emptyList()
    private var dayLimit: DayLimit? = null
    /**
     * Aligned by index with Ringtones.names(); it stays empty until initNotifyList runs, and until
     * then playNotify plays nothing.
     */
    private val notifyList = arrayListOf<Uri?>()

    /**
     * With SupervisorJob, a failing child does not cancel the other loop; with Main, all state
     * here is read and written on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val db by lazy { AppDatabase.getDatabase(applicationContext) }
    private val usageRepository by lazy { UsageRepository.getInstance(applicationContext) }
    /**
     * lazy, so the database is first opened when onCreate registers the observers.
     */
    private val unfinishedLiveData by lazy { db.lockHistoryDao().observeUnfinished() }
    private val dayLimitLiveData by lazy { db.dayLimitDao().getDayLimit() }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> isScreenOn = true
                Intent.ACTION_SCREEN_OFF -> isScreenOn = false
                // Only the home-key reason is recorded, as a timestamp in the companion.
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> if (intent.getStringExtra("reason") == "homekey") {
                    lastClickHomeTime = System.currentTimeMillis()
                }
            }
        }
    }
    /**
     * Registered on two bus events, userForceUnlock and forceQuite; onDestroy removes it from
     * both.
     */
    private val forceUnlockObserver = Observer<String> { forceUnlock() }
    private val uploadDenyObserver = Observer<String> { uploadDeny() }
    /**
     * Any change to the unfinished lock record forces a reload on the next check; the new value
     * itself is ignored.
     */
    private val unfinishedObserver = Observer<LockHistory?> { setLastMinute(-1) }
    /**
     * Cached so that checkAppLimit can read it every second without a query.
     */
    private val dayLimitObserver = Observer<DayLimit?> { dayLimit = it }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Called first so the service is in the foreground before the rest of the setup;
        // buildNotification has already created the channel by the time this posts the
        // notification.
        startForeground(NOTIFICATION_ID, buildNotification())
        // Starts from the current screen state, because the receiver only reports later changes.
        isScreenOn = (getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
        // Package of the default home app, or empty if none resolves; checkAppLimit never limits
        // it.
        launcherPkg = packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY
        )?.activityInfo?.packageName ?: ""
        // The lock, rest and pull-down windows are lateinit and are not created here; onDestroy
        // checks ::lockFloatWindow.isInitialized before touching them.
        monitorFloatWindow = MonitorFloatWindow(this)
        noticeFloatWindow = NoticeFloatWindow(this)
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        }
        // From API 33, registerReceiver takes an export flag; the three actions are system
        // broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED) else registerReceiver(receiver, filter)
        // observeForever has no lifecycle owner, so every observer registered here must be removed
        // in onDestroy.
        LiveEventBus.get("userForceUnlock", String::class.java).observeForever(forceUnlockObserver)
        LiveEventBus.get("forceQuite", String::class.java).observeForever(forceUnlockObserver)
        LiveEventBus.get("uploadDeny", String::class.java).observeForever(uploadDenyObserver)
        unfinishedLiveData.observeForever(unfinishedObserver)
        dayLimitLiveData.observeForever(dayLimitObserver)
        // Both loops run on Main and stop when onDestroy calls scope.cancel.
        scope.launch { runCheckLoop() }
        scope.launch {
            // 没有锁机在运行时, 每秒检查是否有锁机要开始, 以及前台应用是否超过限制时长
            while (true) {
                // reloadIfMinuteChanged returns true only on a call that actually reads the
                // database and finds a lock, so the switch to locking happens at most once per
                // reload.
                if (runState != RUN_STATE_LOCKING && reloadIfMinuteChanged()) {
                    runState = RUN_STATE_LOCKING
                }
                // Limits apply whenever no lock is running, and also during a tomato rest.
                if (runState != RUN_STATE_LOCKING || workState == WORK_STATE_RESTING) {
                    checkAppLimit()
                }
                delay(1000)
            }
        }
    }

    /**
     * Asks the system to recreate the service after it has been killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        // Cancelled first so that neither loop touches a window after it is hidden below.
        scope.cancel()
        unregisterReceiver(receiver)
        LiveEventBus.get("userForceUnlock", String::class.java).removeObserver(forceUnlockObserver)
        LiveEventBus.get("forceQuite", String::class.java).removeObserver(forceUnlockObserver)
        LiveEventBus.get("uploadDeny", String::class.java).removeObserver(uploadDenyObserver)
        unfinishedLiveData.removeObserver(unfinishedObserver)
        dayLimitLiveData.removeObserver(dayLimitObserver)
        // The rest and pull-down windows are hidden under the same check, so they are expected to
        // be set whenever lockFloatWindow is.
        if (::lockFloatWindow.isInitialized) {
            stopAllWhitePlayingAgain()
            lockFloatWindow.hideLockWindow()
            lockFloatWindow.removeWakeLock()
            restFloatWindow.hideWindow()
            denyDropFloatWindow.hideWindow()
        }
        monitorFloatWindow.hideWindow()
        noticeFloatWindow.hideWindow()
        super.onDestroy()
    }

    /**
     * The channel is created inside also, after build but before startForeground posts the
     * notification; below API 26 no channel is made, and NotificationCompat ignores the id.
     */
    private fun buildNotification() = NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(getString(R.string.app_name))
        .setContentText("锁机服务运行中")
        .setOngoing(true)
        .build().also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "锁机服务", NotificationManager.IMPORTANCE_LOW)
                )
            }
        }

    /**
     * 0 专注中, 1 番茄休息中, 2 没有锁机或锁机已结束; 顺带刷新锁机窗的剩余时间、休息小窗和防下拉窗
     */
    suspend fun calculateAndRefreshWindow(): Int {
        // Usually does nothing; it reads the database only in a new minute or after
        // setLastMinute(-1).
        reloadIfMinuteChanged()
        val history = runningLockHistory
        val now = System.currentTimeMillis()
        // workStateAt also sets phaseEndTime, which the window texts below depend on, so it must
        // run before them.
        val state = workStateAt(now)
        // shownLockId makes this block run once per lock record, at its first working moment,
        // instead of on every tick.
        if (history != null && history.id != shownLockId && state == WORK_STATE_WORKING) {
            shownLockId = history.id
            monitorFloatWindow.hideWindow()
            refreshLockWindowAndWidget()
            showLockWindow()
        }
        // 已是结束状态时循环不会再切换, 这里直接收尾(例如锁机在开始前就被强制解锁)
        if (state == WORK_STATE_ENDING && workState == WORK_STATE_ENDING && runState == RUN_STATE_LOCKING) lockRunEnd()
        if (state == WORK_STATE_RESTING) {
            // Rounded down: 1500 ms left shows 1 second.
            restFloatWindow.showWindow("休息中，剩余 ${formatHHMMSS((phaseEndTime - now) / 1000)}")
        } else {
            hideRestFloatWindow()
        }
        if (state == WORK_STATE_WORKING && history != null) {
            // Adding 999 rounds up, so 1500 ms shows 2 seconds, and a working phase, which always
            // has time left, never shows 0.
            lockFloatWindow.showLockTime(history.title, "剩余 ${formatHHMMSS((phaseEndTime - now + 999) / 1000)}")
            // Pull-down blocking stays off unless the drop_down preference is true.
            if (SPUtils.getInstance().getBoolean("drop_down", false)) denyDropFloatWindow.showWindow()
        } else {
            denyDropFloatWindow.hideWindow()
        }
        return state
    }

    /**
     * Returns ending when there is no lock, after this record was force-unlocked, or from
     * startTime + timeLength on. Otherwise it returns working, or resting for tomatoes, and sets
     * phaseEndTime to the end of the current phase, capped at the lock's end.
     */
    private fun workStateAt(now: Long): Int {
        val history = runningLockHistory ?: return WORK_STATE_ENDING
        val end = history.startTime + history.timeLength
        if (history.id == forceQuitLockId || now >= end) return WORK_STATE_ENDING
        phaseEndTime = end
        val tomato = runningTomato ?: return WORK_STATE_WORKING
        // 番茄: 工作与休息交替, 每 tomatoLongRestPerCount 个后长休息, 最后一个之后没有休息
        var phaseEnd = history.startTime
        // Example: start T, 4 tomatoes of 25 minutes, 5-minute rests and a 15-minute rest after
        // every 2nd. Work runs to T+25, rest to T+30, work to T+55, long rest to T+70, work to
        // T+95, rest to T+100, work to T+125. At T+60 this returns resting with phaseEndTime T+70.
        for (i in 1..tomato.tomatoCount) {
            phaseEnd += tomato.tomatoWorkLength * 60000L
            if (now < phaseEnd) {
                phaseEndTime = minOf(phaseEnd, end)
                return WORK_STATE_WORKING
            }
            if (i < tomato.tomatoCount) {
                phaseEnd += (if (tomato.tomatoLongRestPerCount > 0 && i % tomato.tomatoLongRestPerCount == 0) tomato.tomatoLongRestLength else tomato.tomatoRestLength) * 60000L
                if (now < phaseEnd) {
                    phaseEndTime = minOf(phaseEnd, end)
                    return WORK_STATE_RESTING
                }
            }
        }
        // Past every tomato phase but before the end, or with tomatoCount 0, the lock counts as
        // working until end, which phaseEndTime already holds.
        return WORK_STATE_WORKING
    }

    /**
     * 每分钟(或 setLastMinute(-1) 之后)重新读取数据库; 返回是否读取了且有锁机要运行
     */
    private suspend fun reloadIfMinuteChanged(): Boolean {
        val now = System.currentTimeMillis()
        // Minutes since the epoch; -1 never equals this value, which is how setLastMinute(-1)
        // forces a reload.
        val minute = (now / 60000).toInt()
        if (minute == lastMinute) return false
        lastMinute = minute
        // All queries run on IO, and their results are assigned together on Main below, so the
        // main-thread loops never see half of an update.
        withContext(Dispatchers.IO) {
            // Rows with a negative syncState are marked deleted and have no effect here.
            val limits = db.appLimitDao().getAllOrderByTrend().filter { it.syncState >= 0 }
            val globalWhites = db.whiteAppDao().getUnassigned()
            // endedLockId skips the record that lockRunEnd has just finished while its update is
            // still pending.
            var history = db.lockHistoryDao().getLatestUnfinished()?.takeIf { it.id != endedLockId }
            // Schedules are checked only when no unfinished record exists.
            if (history == null) history = startActiveSchedule(now)
            var schedule: ScheduleWithSub? = null
            var tomato: Tomato? = null
            var config = LockConfig()
            var whites: List<WhiteApp> = emptyList()
            if (history != null) {
                if (history.scheduleIndexId.isNotEmpty()) schedule = db.scheduleDao().getScheduleWithSubByScheduleId(history.scheduleIndexId)
                val tomatoWithSub = if (history.tomatoIndexId.isNotEmpty()) db.tomatoDao().getTomatoWithSubByIndexId(history.tomatoIndexId) else null
                tomato = tomatoWithSub?.tomato
                // The schedule's settings win over the tomato's, and the defaults apply to a lock
                // that has neither.
                config = schedule?.schedule?.lockConfig ?: tomato?.lockConfig ?: LockConfig()
                // whiteFollowGlobal selects the global list; otherwise the schedule's list is
                // used, then the tomato's, then none.
                whites = if (config.whiteFollowGlobal) globalWhites else (schedule?.whiteList ?: tomatoWithSub?.whiteList ?: emptyList())
            }
            withContext(Dispatchers.Main) {
                appLimits = limits
                globalWhiteApps = globalWhites
                runningLockHistory = history
                runningSchedule = schedule
                runningTomato = tomato
                runningLockConfig = globalConfig(config)
                runningWhiteAppList.clear()
                runningWhiteAppList.addAll(whites.filter { it.syncState >= 0 })
                if (::lockFloatWindow.isInitialized) lockFloatWindow.runningLockConfig = runningLockConfig
            }
        }
        // False both when the minute has not changed and when no lock was found.
        return runningLockHistory != null
    }

    /**
     * 当前时间落在某个已激活定时任务的时段内(且这一次还没执行过)时, 为它记下一条锁机记录
     */
    private suspend fun startActiveSchedule(now: Long): LockHistory? {
        // Skips invalid or deleted schedules, and tomato schedules whose tomato cannot be found.
        for (schedule in db.scheduleDao().getAllSchedules()) {
            if (!schedule.validate || schedule.syncState < 0) continue
            val withSub = db.scheduleDao().getScheduleWithSubByScheduleId(schedule.scheduleIndexId) ?: continue
            val tomato = if (schedule.useTomato) withSub.tomatoWithSub?.tomato ?: continue else null
            // A tomato lock's length is its work time plus the rests between tomatoes, with none
            // after the last: 4 × 25 minutes with 5-minute rests and a 15-minute rest after every
            // 2nd gives 25+5+25+15+25+5+25 = 125 minutes.
            val length = if (tomato != null) {
                var minutes = 0
                for (i in 1..tomato.tomatoCount) {
                    minutes += tomato.tomatoWorkLength
                    if (i < tomato.tomatoCount) minutes += if (tomato.tomatoLongRestPerCount > 0 && i % tomato.tomatoLongRestPerCount == 0) tomato.tomatoLongRestLength else tomato.tomatoRestLength
                }
                minutes * 60000L
            } else {
                // A difference of 0 or less wraps past midnight: 22:30 to 06:00 gives 360 − 1350 =
                // −990, plus 1440 = 450 minutes; equal times give a full 24 hours.
                val minutes = schedule.endHour * 60 + schedule.endMinute - schedule.startHour * 60 - schedule.startMinute
                (if (minutes > 0) minutes else minutes + 24 * 60) * 60000L
            }
            // 从今天往前找开始时间: 跨零点或较长的番茄可能始于前几天; 循环任务须在当天星期有效
            for (day in 0..7) {
                // A fresh Calendar for each day: start is that day at
                // startHour:startMinute:00.000, from today back to 7 days ago.
                val start = Calendar.getInstance()
                start.add(Calendar.DAY_OF_MONTH, -day)
                start.set(Calendar.HOUR_OF_DAY, schedule.startHour)
                start.set(Calendar.MINUTE, schedule.startMinute)
                start.set(Calendar.SECOND, 0)
                start.set(Calendar.MILLISECOND, 0)
                // The weekday check applies only to recurring schedules; a one-off schedule may
                // match any of the eight days.
                if (schedule.isRecycle && !weekValid(start.get(Calendar.DAY_OF_WEEK), schedule)) continue
                // now must fall within [start, start + length).
                if (now < start.timeInMillis || now >= start.timeInMillis + length) continue
                // The stored value is the startTime that lockRunEnd saved; a match means this
                // occurrence already ran, and break stops searching earlier days of this schedule.
                if (SPUtils.getInstance().getLong("scheduleDone" + schedule.scheduleIndexId, 0L) == start.timeInMillis) break
                // startTime is the scheduled start, so a lock noticed late still ends on schedule;
                // trueStartTime records when it actually began.
                val history = LockHistory(
                    title = if (tomato != null) "定时番茄锁机中：${tomato.title}" else "定时锁机中",
                    startTime = start.timeInMillis, trueStartTime = now,
                    timeLength = length, trueTimeLength = length,
                    lockType = 3, simpleLockLength = -1,
                    tomatoIndexId = if (tomato != null) schedule.tomatoIndexId else "",
                    scheduleIndexId = schedule.scheduleIndexId
                )
                // The row id returned by insert is kept on the object, so shownLockId,
                // forceQuitLockId and endedLockId can match it.
                history.id = db.lockHistoryDao().insert(history)
                return history
            }
        }
        return null
    }

    /**
     * 跟随全局的各项取全局锁机设置(与 LockSettingActivity 同样的键)
     */
    private fun globalConfig(config: LockConfig): LockConfig {
        val sp = SPUtils.getInstance()
        // Each field whose FollowGlobal flag is set takes the stored global value, defaulting to 3
        // for the voice indexes and 0 for the shake lengths; all other fields are copied
        // unchanged.
        return config.copy(
            bgUrl = if (config.bgUrlFollowGlobal) sp.getString("ghjkddkd73jdhjkhkjhjklj2", "https://assets.example/bg/33.webp") else config.bgUrl,
            startVoiceNotify = if (config.startVoiceNotifyFollowGlobal) sp.getInt("jkjkljkl32323222222222222323kl2jklj2", 3) else config.startVoiceNotify,
            endVoiceNotify = if (config.endVoiceNotifyFollowGlobal) sp.getInt("jkjkljkl5435435435jkl2sdsdsdsdsdsdsjklj2", 3) else config.endVoiceNotify,
            startShakeNotify = if (config.startShakeNotifyFollowGlobal) sp.getLong("jkjkljkl323232323kl2jklj2aaaa2", 0L) else config.startShakeNotify,
            endShakeNotify = if (config.endShakeNotifyFollowGlobal) sp.getLong("jkjkljkl5435435435jkl2jklj2ssss2", 0L) else config.endShakeNotify
        )
    }

    /**
     * Returns the service's isSilent flag; the LockConfig receiver is not read.
     */
    fun LockConfig.shouldSilence(): Boolean = isSilent

    /**
     * 前台应用是否放行: 系统必要界面与本锁机的白名单应用放行(白名单应用设了可用时长的, 用完后不再放行);
     * 不放行时记下该应用, 供拦截卡片显示
     */
    suspend fun isWhiteApp(): Boolean {
        // The foreground app as UsageUtil reports it.
        val info = UsageUtil.getTopPkgInfo(this)
        // An app that isSystemBlackAppIgnoreWhite accepts skips this block and is denied; a system
        // white app is allowed.
        if (!isSystemBlackAppIgnoreWhite(info)) {
            if (isSystemWhiteApp(info)) return true
            val app = runningWhiteAppList.firstOrNull { it.pkg == info.pkgName }
            if (app != null && !isSystemBlackApp(info)) {
                // A maxLen of 0 or less means this white app has no time cap.
                if (app.maxLen <= 0) {
                    monitorFloatWindow.hideWindow()
                    return true
                }
                // Without a running record there is no start time to measure from, so the app is
                // allowed.
                val history = runningLockHistory ?: return true
                val used = withContext(Dispatchers.IO) {
                    usageRepository.getUsageLengthFromTrueTime(app.pkg, history.trueStartTime, System.currentTimeMillis())
                }
                // Ref holders are passed so that the show functions share these values as mutable
                // references.
                val isLimited = Ref.BooleanRef()
                // maxLen is in minutes: maxLen 10 allows 600 seconds since trueStartTime, so 420
                // seconds used leaves 180.
                if (used < app.maxLen * 60L) {
                    val leftTime = Ref.LongRef().apply { element = app.maxLen * 60L - used }
                    val icon = Ref.ObjectRef<Drawable?>().apply { element = getAppIcon(app.pkg) }
                    showLeftTime(leftTime, icon, info, isLimited)
                    return true
                }
                isLimited.element = true
                // Falls through, so the capped app is also recorded in currentDenyAppInfo and
                // denied.
                showDenyForApp(app, info, isLimited)
            }
        }
        // Reached for every denied app, including system black apps and apps outside the white
        // list.
        currentDenyAppInfo = info
        return false
    }

    /**
     * 平时(未锁机或番茄休息时): 前台应用超过它的限制时长则提示并回到桌面, 否则显示剩余时长;
     * 今日总使用时长超过每日限制时同样处理非白名单应用
     */
    private suspend fun checkAppLimit() {
        val info = UsageUtil.getTopPkgInfo(this)
        // Blank packages, the home app, this app and apps that isDoNotNeedCalcApp accepts are
        // never limited.
        if (info.pkgName.isEmpty() || info.pkgName == launcherPkg || info.pkgName == packageName || isDoNotNeedCalcApp(info)) {
            monitorFloatWindow.hideWindow()
            return
        }
        val c = Calendar.getInstance()
        // Seconds since local midnight: 14:05:30 gives 50730, the same unit as startTime and
        // endTime below.
        val currentSecond = (c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND)).toLong()
        // appLimits come ordered by trend, so the first matching row wins; a timed limit applies
        // only while currentSecond lies within startTime..endTime inclusive.
        val appLimit = appLimits.firstOrNull {
            it.appPkg == info.pkgName && it.limitLength > 0 && (it.ifAllDay || currentSecond in it.startTime..it.endTime)
        }
        val isLimited = Ref.BooleanRef()
        if (appLimit != null) {
            val used = withContext(Dispatchers.IO) {
                // Usage is counted from midnight for an all-day limit, otherwise from startTime,
                // up to now.
                usageRepository.getUsageLengthForPackage(info.pkgName, if (appLimit.ifAllDay) 0L else appLimit.startTime, currentSecond)
            }
            if (used >= appLimit.limitLength) {
                isLimited.element = true
                showDenyForAppLimit(appLimit, info, currentSecond, isLimited)
                // Sends the user home right after the deny notice.
                performHome(this)
            } else {
                val leftTime = Ref.LongRef().apply { element = appLimit.limitLength - used }
                val icon = Ref.ObjectRef<Drawable?>().apply { element = getAppIcon(info.pkgName) }
                showLeftTimeWithSecond(leftTime, icon, info, currentSecond, isLimited)
            }
            // An app with a matching limit skips the daily total check.
            return
        }
        monitorFloatWindow.hideWindow()
        val limit = dayLimit ?: return
        // Global white apps are exempt, and a limit of 0 or less means there is none.
        if (limit.allDayLimit <= 0 || globalWhiteApps.any { it.pkg == info.pkgName }) return
        val used = withContext(Dispatchers.IO) {
            // isIncludeWhite decides whether the white apps' time counts toward the total.
            if (limit.isIncludeWhite) usageRepository.getTodayUsageLength()
            else usageRepository.getTodayUsageLengthWithoutWhite(globalWhiteApps.toMutableList())
        }
        if (used >= limit.allDayLimit) {
            // Shown for 1000L before the user is sent home; while no lock runs, this repeats every
            // second as long as the app stays in front.
            noticeFloatWindow.showDenyWindow("今日使用时长已超过您设置的每日限制", 1000L)
            performHome(this)
        }
    }

    /**
     * 提示音列表: 与 Ringtones.names() 一一对应("无"为 null)
     */
    fun initNotifyList() {
        // Cleared first so that repeated calls keep the indexes aligned with Ringtones.names().
        notifyList.clear()
        for (index in Ringtones.names().indices) notifyList.add(Ringtones.uri(index))
    }

    private fun playNotify(index: Int) {
        // An index out of range or a null entry plays nothing.
        val sound = notifyList.getOrNull(index) ?: return
        // create returns null when the sound cannot be prepared; each player releases itself when
        // it finishes.
        MediaPlayer.create(this, sound)?.let {
            it.setOnCompletionListener { player -> player.release() }
            it.start()
        }
    }

    private fun shake(len: Long) {
        if (len <= 0) return
        // NEW_TASK is required to start an Activity from a Service context.
        startActivity(Intent(this, VibratorActivity::class.java).putExtra("len", len).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun startNotify() {
        // These four do nothing without a running lock, and they read values already merged by
        // globalConfig.
        if (runningLockHistory != null) playNotify(runningLockConfig.startVoiceNotify)
    }

    fun endNotify() {
        if (runningLockHistory != null) playNotify(runningLockConfig.endVoiceNotify)
    }

    fun startShake() {
        if (runningLockHistory != null) shake(runningLockConfig.startShakeNotify)
    }

    fun endShake() {
        if (runningLockHistory != null) shake(runningLockConfig.endShakeNotify)
    }

    /**
     * 锁机结束(到时或强制解锁): 收起窗口, 记录实际时长; 到时完成的按设置打开应用并提示打卡
     */
    fun lockRunEnd() {
        // Set first so that the per-second loop goes back to checking for locks and limits.
        runState = RUN_STATE_CHECK_SCHEDULE
        hideLockWindow()
        hideRestFloatWindow()
        stopAllWhitePlaying()
        denyDropFloatWindow.hideWindow()
        monitorFloatWindow.hideWindow()
        // The per-app deny and notice views exist only once initViewApps is true.
        if (lockFloatWindow.initViewApps) {
            hideAppDeny()
            hideAppNotify()
        }
        // With no record, the windows are still hidden and nothing is saved.
        val history = runningLockHistory ?: return
        // Taken before runningSchedule is cleared below.
        val schedule = runningSchedule?.schedule
        // Stops reloadIfMinuteChanged from picking this record up again before the update below is
        // written.
        endedLockId = history.id
        history.isForceQuit = history.id == forceQuitLockId
        runningLockHistory = null
        runningSchedule = null
        runningTomato = null
        runningWhiteAppList.clear()
        val now = System.currentTimeMillis()
        history.isFinish = true
        // Capped at the planned end and counted from the real start: a 60-minute lock begun at
        // 10:00 and force-unlocked at 10:20 gives 20 minutes, and one that ends late at 11:00:02
        // still gives 60.
        history.trueTimeLength = minOf(now, history.startTime + history.timeLength) - history.trueStartTime
        if (schedule != null) {
            // 这一次定时已执行(或被强制解锁), 时段内不再重新开始; 不循环的定时任务执行一次后失效
            SPUtils.getInstance().put("scheduleDone" + schedule.scheduleIndexId, history.startTime)
            if (!schedule.isRecycle) schedule.validate = false
        }
        // The database writes and sync events run on IO; the reset comes last so that the reload
        // sees the finished record.
        scope.launch(Dispatchers.IO) {
            db.lockHistoryDao().update(history)
            if (schedule != null && !schedule.isRecycle) {
                db.scheduleDao().updateSchedule(schedule)
                LiveEventBus.get("startSyncSchedule", String::class.java).post("")
            }
            LiveEventBus.get("startSyncHistory", String::class.java).post("")
            // 记录写完后再检查有没有下一个锁机
            setLastMinute(-1)
        }
        // A forced end tells the unlock page to close and gets no check-in.
        if (history.isForceQuit) {
            LiveEventBus.get("forceUnlockPageFinish", String::class.java).post("")
            return
        }
        // 允许打卡: 打开应用, 由 MainActivity 提示打卡(时长为秒)
        if (SPUtils.getInstance().getBoolean("hjkhjhjh4jh3jk4hjk3h2", true)) {
            // The stored length is in seconds: a trueTimeLength of 1200000 ms stores 1200.
            if (SPUtils.getInstance().getBoolean("hfhdshfjkhserbebre", true)) {
                SPUtils.getInstance().put("kklkekwkelkrjejr", true)
                SPUtils.getInstance().put("jkjeklwjklejklwjekljw", history.trueTimeLength / 1000)
            }
            // NEW_TASK is needed when starting from a Service, and SINGLE_TOP reuses MainActivity
            // when it is already on top.
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }

    // 强制解锁(罚金或密码): 下一轮检查时结束当前锁机
    private fun forceUnlock() {
        // Only marks the record; workStateAt then reports ending, and the next calculation ends
        // the lock. Without a running lock, nothing happens.
        runningLockHistory?.let { forceQuitLockId = it.id }
    }

    // 误拦截上报: 收起拦截卡片
    private fun uploadDeny() {
        // There is nothing to hide when no app has been denied.
        if (currentDenyAppInfo == null) return
        if (lockFloatWindow.initViewApps) hideAppDeny()
    }

    companion object {
        private const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "check_service"

        /**
         * Starts as locking, so the per-second loop neither reloads nor checks limits until
         * runState changes.
         */
        var runState = RUN_STATE_LOCKING
        // 初始值在 0..2 之外, 保证第一次计算出的状态一定触发一次切换
        var workState = -1
        var lastClickHomeTime = 0L
        var checkServiceInitOk = false
        /**
         * Volatile because lockRunEnd writes it from an IO coroutine while the main-thread loops
         * read it.
         */
        @Volatile
        private var lastMinute = -1

        fun isPortrait(): Boolean = ScreenUtils.isPortrait()

        /**
         * 设为 -1 让服务在下一次检查时重新读取锁机、定时任务和限制
         */
        fun setLastMinute(minute: Int) {
            // Any value other than the current epoch minute forces the next reload.
            lastMinute = minute
        }
    }
}
