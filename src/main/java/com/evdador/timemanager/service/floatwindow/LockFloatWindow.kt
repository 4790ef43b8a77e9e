/*
 * Owns the full-screen lock overlay and its three pages: the main lock page with remaining time, a
 * motto and a countdown, the whitelisted-apps page and the white-noise page. The view tree is
 * inflated lazily on first use. Callers drive it through state methods such as runningUI,
 * pauseRunUi, noWorkUI and showWhiteApp, which mostly add or remove the overlay, while isShowing
 * keeps addView and removeView paired. Looping white-noise players and an optional partial wake
 * lock live here and are stopped or released only by their matching calls.
 */
package com.evdador.timemanager.service.floatwindow

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.PowerManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.AppInfo
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.LockConfig
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.mvvm.view.PayForceUnlockActivity
import com.evdador.timemanager.mvvm.view.PwdForceUnlockActivity
import com.evdador.timemanager.mvvm.view.tab1lock.whiteapp.AppInfoAdapter
import com.evdador.timemanager.utils.getAppIcon
import com.evdador.timemanager.utils.getAppName
import com.evdador.timemanager.utils.startActivityCompatibleWithIntent
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 锁机全屏窗: 锁机页(剩余时间、锁机语、倒数日、强制解锁)、白名单应用页、白噪音页
 */
class LockFloatWindow(
    private val context: Context,
    val runningWhiteAppList: List<WhiteApp>,
    var runningLockConfig: LockConfig
) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * First access inflates the layout and wires every button, so even showLockTime or
     * showOrHideAppsUi builds the tree before the window is ever shown.
     */
    val containerLayout: View by lazy { createContainer() }
    var initViewApps = false
    var initViewMusic = false
    // 拦截提示卡片是否显示, 点"知道了"后当天不再显示
    var shouldShowDeny = true
    /**
     * Reading this before it is assigned throws, which is why runningUI only touches it when
     * initViewApps is true.
     */
    lateinit var adapter: AppInfoAdapter
    var gridLayout: GridLayout? = null
    var whiteNoiseIndex = 0
    var isShowing = false
        private set

    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Players are keyed by sound index; stopAllWhitePlaying stops and releases each one.
     */
    private val whiteNoisePlayers = mutableMapOf<Int, MediaPlayer>()
    /**
     * Empty until initWhiteNoise runs, so before that startWhiteNoise returns for every index
     * without playing.
     */
    private var whiteNoiseSounds = IntArray(0)

    private fun createContainer(): View {
        val root = LayoutInflater.from(context).inflate(R.layout.float_window_lock, null)
        root.findViewById<View>(R.id.btn_lock_view_main).setOnClickListener {
            changePage(R.id.cl_lock_view_main, R.id.btn_lock_view_main)
        }
        root.findViewById<View>(R.id.btn_lock_view_apps).setOnClickListener(AppsPageClickListener(root, this))
        root.findViewById<View>(R.id.btn_lock_view_music).setOnClickListener(MusicPageClickListener(root, this))
        root.findViewById<View>(R.id.btn_lock_force_unlock).setOnClickListener {
            // 罚金为 0 且本月 0 元解锁次数未用完时直接解锁, 否则去缴纳罚金
            val c = Calendar.getInstance()
            // One counter per calendar month; Calendar.MONTH is zero-based, so March yields a key
            // ending in "-3" with no zero padding.
            val key = c.get(Calendar.YEAR).toString() + "-" + (c.get(Calendar.MONTH) + 1)
            val used = SPUtils.getInstance().getInt(key, 0)
            // Direct unlock needs the first stored int (default 5) to be 0 and this month's count
            // below the second (default 3). Example: 0 and 3 with two uses so far unlocks and
            // stores 3; the next tap opens the payment screen.
            if (SPUtils.getInstance().getInt("jhjkhjkh4jkh4jkh4jkh4", 5) == 0 && used < SPUtils.getInstance().getInt("l;kl;k;lk;lk;lk;lk", 3)) {
                SPUtils.getInstance().put(key, used + 1)
                // Only posts the event; the overlay is not hidden here, that is left to whatever
                // observes this channel.
                LiveEventBus.get("userForceUnlock", String::class.java).post("")
            } else {
                startActivityCompatibleWithIntent(Intent(), context, AppUtils.getAppPackageName(), PayForceUnlockActivity::class.java.canonicalName!!)
            }
        }
        root.findViewById<View>(R.id.btn_lock_pwd_unlock).setOnClickListener {
            startActivityCompatibleWithIntent(Intent(), context, AppUtils.getAppPackageName(), PwdForceUnlockActivity::class.java.canonicalName!!)
        }
        return root
    }

    fun initWhiteNoise() {
        // 第 0 个为"无声", 其余 11 个白噪音用同一个占位音效
        whiteNoiseSounds = IntArray(12) { if (it == 0) 0 else R.raw.white_noise }
    }

    fun startWhiteNoise(index: Int) {
        // An index out of range falls back to 0 and, like index 0, is treated as silent.
        if (whiteNoiseSounds.getOrElse(index) { 0 } == 0) return
        // create can return null, in which case nothing is played or stored.
        MediaPlayer.create(context, whiteNoiseSounds[index])?.let {
            it.isLooping = true
            it.start()
            whiteNoisePlayers[index] = it
        }
    }

    fun stopAllWhitePlaying() {
        for (player in whiteNoisePlayers.values) {
            player.stop()
            player.release()
        }
        // Clearing the map after release keeps released players from being stopped again on the
        // next call.
        whiteNoisePlayers.clear()
    }

    fun initWakeLock() {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Must run before getWakeLock or removeWakeLock, which do nothing while this is null.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "timemanager:lock")
    }

    fun getWakeLock() {
        // The isHeld check stops repeated calls from stacking acquires, so one removeWakeLock
        // releases it.
        wakeLock?.let { if (!it.isHeld) it.acquire() }
    }

    fun removeWakeLock() {
        wakeLock?.let { if (it.isHeld) it.release() }
    }

    fun showLockWindow() {
        if (!isShowing) {
            windowManager.addView(containerLayout, floatWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER))
            isShowing = true
        }
    }

    fun hideLockWindow() {
        if (isShowing) {
            windowManager.removeView(containerLayout)
            isShowing = false
        }
    }

    /**
     * 白名单里有桌面以外的应用时才显示"应用"页按钮
     */
    fun showOrHideAppsUi(launcherPkg: String) {
        // If the only whitelisted app is the launcher, the Apps button is hidden.
        containerLayout.findViewById<View>(R.id.btn_lock_view_apps).visibility =
            if (runningWhiteAppList.any { it.pkg != launcherPkg }) View.VISIBLE else View.GONE
    }

    // 白名单应用在前台: 让出屏幕
    fun showWhiteApp(whiteApps: List<WhiteApp>) {
        hideLockWindow()
    }

    fun showNoWhiteApp() {
        showLockWindow()
    }

    /**
     * 新的一天: 倒数日刷新, 拦截提示重新显示
     */
    fun resetForNewDay() {
        shouldShowDeny = true
        refreshWordAndDestiny()
    }

    // 休息中: 不遮挡屏幕
    fun showNoWork() {
        hideLockWindow()
    }

    /**
     * 开始专注: 刷新背景和白名单, 回到锁机页并盖住屏幕
     */
    fun runningUI() {
        val bg = containerLayout.findViewById<ImageView>(R.id.iv_lock_bg)
        // An empty URL leaves whatever image the view already shows.
        if (runningLockConfig.bgUrl.isNotEmpty()) Glide.with(context.applicationContext).load(runningLockConfig.bgUrl).into(bg)
        if (initViewApps) {
            // The page's list is rebuilt from the current whitelist, looking up icon and name by
            // package each time.
            adapter.setNewInstance(runningWhiteAppList.map { AppInfo(it.pkg, it.mainActivity, getAppIcon(it.pkg), getAppName(it.pkg), true) }.toMutableList())
        }
        // The password-unlock button follows a stored boolean and stays hidden by default.
        containerLayout.findViewById<View>(R.id.btn_lock_pwd_unlock).visibility =
            if (SPUtils.getInstance().getBoolean("hjkhjhjh4jhhjhjhdhjkshdjks3jk4hjk3h", false)) View.VISIBLE else View.GONE
        refreshWordAndDestiny()
        // Every run starts back on the main page, whichever page was open before.
        changePage(R.id.cl_lock_view_main, R.id.btn_lock_view_main)
        showLockWindow()
    }

    // 进入休息: 停止白噪音, 让出屏幕
    fun pauseRunUi() {
        stopAllWhitePlaying()
        hideLockWindow()
    }

    // 锁机结束
    fun noWorkUI() {
        stopAllWhitePlaying()
        hideLockWindow()
    }

    fun showLockTime(title: String, timeLeft: String) {
        containerLayout.findViewById<TextView>(R.id.tv_lock_title).text = title
        containerLayout.findViewById<TextView>(R.id.tv_lock_time_left).text = timeLeft
    }

    /**
     * 个性锁机语(未设置时用每日一句)和倒数日
     */
    fun refreshWordAndDestiny() {
        var word = SPUtils.getInstance().getString("jkjklhjhjkhjhjkhkjhjklj2", "")
        if (word.isEmpty()) {
            // Falls back to two stored strings joined by a newline and a dash; if both are empty
            // the text is just that separator.
            word = SPUtils.getInstance().getString("qwdfdsfdfdfdf", "") + "\n——" + SPUtils.getInstance().getString("hgffdjfjghfghf", "")
        }
        containerLayout.findViewById<TextView>(R.id.tv_lock_word).text = word
        val tvDestiny = containerLayout.findViewById<TextView>(R.id.tv_lock_destiny)
        if (!SPUtils.getInstance().getBoolean("ghjkgjjhjy667687hkjhjklj2", false)) {
            tvDestiny.visibility = View.GONE
            return
        }
        val name = SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj21", "高考")
        // The stored date is read as month/day/year at local midnight.
        val date = SimpleDateFormat("MM/dd/yyyy").parse(SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj22", "07/07/2020"))!!
        val today = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)
        // Both ends are at midnight, so a target two days away gives 172800000 / 86400000 = 2;
        // integer division drops any remainder.
        val day = (date.time - today.timeInMillis) / (24 * 60 * 60 * 1000L)
        tvDestiny.visibility = View.VISIBLE
        // Positive counts show days left, zero shows the name with "today", and a negative count
        // shows its absolute value as days past.
        tvDestiny.text = when {
            day > 0 -> "距离${name}还剩${day}天"
            day == 0L -> "${name} today"
            else -> "${name}已过去${-day}天"
        }
    }

    /**
     * 显示 pageId 页, 隐藏其余页; buttonId 对应的按钮设为选中
     */
    fun changePage(pageId: Int, buttonId: Int) {
        for (id in intArrayOf(R.id.cl_lock_view_main, R.id.cl_lock_view_apps_inflate, R.id.cl_lock_view_music_inflate)) {
            // The safe call skips any page whose id is not found in the current tree.
            containerLayout.findViewById<View>(id)?.visibility = if (id == pageId) View.VISIBLE else View.GONE
        }
        for (id in intArrayOf(R.id.btn_lock_view_main, R.id.btn_lock_view_apps, R.id.btn_lock_view_music)) {
            containerLayout.findViewById<View>(id).isSelected = id == buttonId
        }
    }
}
