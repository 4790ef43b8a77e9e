/*
 * Runs the endless check cycle of CheckService. It first builds the lock, rest and deny float
 * windows and prepares white noise, the notify list and the wake lock. Each pass waits until
 * runState equals RUN_STATE_LOCKING, gets the work state, and while the screen is on updates the
 * lock window for working (white app, new-day reset, home-press notice or deny card) or for
 * resting. When the work state differs from CheckService.workState, it runs the start, rest or end
 * steps (wake lock, notify, shake, silent mode) and then stores the new state.
 */
package com.evdador.timemanager.service

import android.view.View
import androidx.cardview.widget.CardView
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.R
import com.evdador.timemanager.service.floatwindow.DenyDropFloatWindow
import com.evdador.timemanager.service.floatwindow.LockFloatWindow
import com.evdador.timemanager.service.floatwindow.RestFloatWindow
import com.evdador.timemanager.utils.PermissionUtil
import com.evdador.timemanager.utils.getAppIcon
import com.evdador.timemanager.utils.getAppName
import com.evdador.timemanager.utils.isSilentMode
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Suspends forever and never returns; since every pass reaches a cancellable delay, cancelling the
 * calling coroutine is the only way the loop stops.
 */
internal suspend fun CheckService.runCheckLoop() {
    // The loop uses these three windows on every pass, so they must exist before it starts; the
    // lock window gets the white list and lock config as they stand at this moment.
    lockFloatWindow = LockFloatWindow(this, runningWhiteAppList, runningLockConfig)
    restFloatWindow = RestFloatWindow(this)
    denyDropFloatWindow = DenyDropFloatWindow(this)
    lockFloatWindow.initWhiteNoise()
    initNotifyList()
    lockFloatWindow.initWakeLock()
    while (true) {
        // wait until the service is in the running state (0)
        while (CheckService.runState != RUN_STATE_LOCKING) {
            // runState is checked once per second, so a switch into the locking state is noticed
            // up to about a second late.
            delay(1000)
        }

        // The returned state drives the UI branch below and is later compared with
        // CheckService.workState to detect a transition.
        val workState = calculateAndRefreshWindow()
        // With the screen off no view is touched, and this extra 800 ms plus the final 200 ms
        // gives roughly one pass per second.
        if (isScreenOn) {
            when (workState) {
                WORK_STATE_WORKING -> {
                    // The pull-down needs three things at once: the accessibility service enabled
                    // in settings, its instance present, and the "drop_down" preference, which
                    // defaults to false.
                    if (PermissionUtil.isAccessibilitySettingsOn(
                            "com.evdador.timemanager.service.MyAccessibility",
                            applicationContext
                        )
                    ) {
                        if (MyAccessibility.instance != null) {
                            if (SPUtils.getInstance().getBoolean("drop_down", false)) {
                                // Android views and accessibility actions must run on the main
                                // thread, so each UI step switches to Dispatchers.Main while the
                                // loop itself may run elsewhere.
                                withContext(Dispatchers.Main) {
                                    MyAccessibility.instance?.performDropDown()
                                }
                            }
                        }
                    }
                    withContext(Dispatchers.Main) {
                        lockFloatWindow.showOrHideAppsUi(
                            launcherPkg
                        )
                    }
                    // The result is kept in the isWhiteApp field as well as choosing between the
                    // white-app and non-white-app views.
                    isWhiteApp = isWhiteApp()
                    if (isWhiteApp) {
                        withContext(Dispatchers.Main) {
                            lockFloatWindow.showWhiteApp(runningWhiteAppList)
                        }
                    } else {
                        withContext(Dispatchers.Main) { lockFloatWindow.showNoWhiteApp() }
                        // Only the day of the month is compared; for example lastDay 14 and today
                        // 15 triggers resetForNewDay once and sets lastDay to 15, so later passes
                        // that day skip it.
                        if (Calendar.getInstance()
                                .get(Calendar.DAY_OF_MONTH) != lastDay
                        ) {
                            withContext(Dispatchers.Main) { lockFloatWindow.resetForNewDay() }
                            lastDay = Calendar.getInstance()
                                .get(Calendar.DAY_OF_MONTH) //刷新一下每日数据
                        }

                        //有界面才进行拦截
                        if (lockFloatWindow.initViewApps) {
                            //显示或者隐藏其他app提示
                            val currentTimeMillis = System.currentTimeMillis()
                            // The countdown is shown only if this preference (default true) is on
                            // and home was pressed under 5000 ms ago; for example a press 3200 ms
                            // ago shows it, while a press 5000 ms or more ago falls to the else
                            // branch.
                            if (SPUtils.getInstance().getBoolean(
                                    "kkjkljkljkjkj4jkl4jkl5jlkj5lkj45kl5jlk",
                                    true
                                )
                                && currentTimeMillis - CheckService.lastClickHomeTime < 5000
                            ) {
                                withContext(Dispatchers.Main) {
                                    showAppNotifyCountdown(
                                        currentTimeMillis
                                    )
                                }
                            } else {
                                withContext(Dispatchers.Main) { hideAppNotify() }
                                // The deny card is filled only for a recorded denied app that is
                                // neither the launcher nor this app, and only while shouldShowDeny
                                // is set; in every other case the card is set to GONE on this
                                // pass.
                                if (currentDenyAppInfo != null && currentDenyAppInfo!!.pkgName != launcherPkg && currentDenyAppInfo!!.pkgName != AppUtils.getAppPackageName() && lockFloatWindow.shouldShowDeny) {
                                    //没显示，就显示一下
                                    currentDenyAppInfo?.apply {
                                        // Name and icon are looked up before switching threads, so
                                        // only the view updates run on the main thread.
                                        val appName =
                                            getAppName(pkgName)
                                        val appIcon =
                                            getAppIcon(pkgName)
                                        withContext(Dispatchers.Main) {
                                            // The card is looked up again for each field and its
                                            // icon, app name, package and activity texts are
                                            // rewritten on every pass while the condition holds.
                                            lockFloatWindow.containerLayout.let {
                                                it.findViewById<CardView>(
                                                    R.id.mcv_app_deny
                                                ).visibility = View.VISIBLE
                                                it.findViewById<CardView>(
                                                    R.id.mcv_app_deny
                                                ).findViewById<ImageView>(R.id.iv_lock_app_icon)
                                                    .setImageDrawable(
                                                        appIcon
                                                    )
                                                it.findViewById<CardView>(
                                                    R.id.mcv_app_deny
                                                )
                                                    .findViewById<TextView>(R.id.tv_lock_app_lock_app_name).text =
                                                    appName
                                                it.findViewById<CardView>(
                                                    R.id.mcv_app_deny
                                                )
                                                    .findViewById<TextView>(R.id.tv_lock_app_lock_pkg).text =
                                                    "包名：${pkgName}"
                                                it.findViewById<CardView>(
                                                    R.id.mcv_app_deny
                                                )
                                                    .findViewById<TextView>(R.id.tv_lock_app_lock_main_activity).text =
                                                    "界面名：${activityName}"
                                            }
                                        }
                                    }
                                } else {
                                    withContext(Dispatchers.Main) {
                                        lockFloatWindow.containerLayout.findViewById<CardView>(
                                            R.id.mcv_app_deny
                                        ).visibility =
                                            View.GONE
                                    }
                                }
                            }
                        }
                    }
                }

                WORK_STATE_RESTING -> {
                    withContext(Dispatchers.Main) { lockFloatWindow.showNoWork() }
                }
            }
        } else {
            delay(800)
        }

        // Transition steps run once per change rather than every pass, because
        // CheckService.workState is only updated at the end of this block.
        if (CheckService.workState != workState) {
            when (workState) {
                WORK_STATE_WORKING -> {
                    lockFloatWindow.getWakeLock()
                    withContext(Dispatchers.Main) { lockFloatWindow.runningUI() }
                    startNotify()
                    startShake()
                    // isSilent records whether the device was already silent when work began; rest
                    // and end only switch silence off when it was not, so a silent mode the user
                    // set stays on.
                    isSilent = isSilentMode(this)
                    if (runningLockConfig.shouldSilence()) {
                        //专注状态开始
                        if (PermissionUtil.hasPermissionVolume(applicationContext)) {
                            PermissionUtil.silentSwitchOn(applicationContext)
                        }
                    }
                }

                WORK_STATE_RESTING -> {
                    lockFloatWindow.removeWakeLock()
                    withContext(Dispatchers.Main) { lockFloatWindow.pauseRunUi() }
                    endNotify()
                    endShake()
                    if (runningLockConfig.shouldSilence()) {
                        //取消专注状态
                        if (PermissionUtil.hasPermissionVolume(applicationContext) && !isSilent) {
                            PermissionUtil.silentSwitchOff(applicationContext)
                        }
                    }
                }

                // Ending does the same clean-up as resting but shows the no-work UI instead of the
                // paused one and then calls lockRunEnd.
                WORK_STATE_ENDING -> {
                    lockFloatWindow.removeWakeLock()
                    withContext(Dispatchers.Main) { lockFloatWindow.noWorkUI() }
                    endNotify()
                    endShake()
                    if (runningLockConfig.shouldSilence()) {
                        //取消专注状态
                        if (PermissionUtil.hasPermissionVolume(applicationContext) && !isSilent) {
                            PermissionUtil.silentSwitchOff(applicationContext)
                        }
                    }
                    lockRunEnd()
                }
            }
            // Stored after the transition steps so the next pass compares against the state just
            // entered.
            CheckService.workState = workState
        }

        // hasStarted lets the "startOver" event, posted with an empty string, go out only once,
        // after the first pass that got past the runState wait.
        if (!hasStarted) {
            hasStarted = true
            LiveEventBus.get("startOver", String::class.java).post("")
        }
        // Sets the pace of the loop: about 200 ms between passes while the screen is on, on top of
        // the time the pass itself took.
        delay(200)
    }
}
