/*
 * Builds the apps page of the lock float window the first time it is shown, then switches the
 * window to that page on every click. The first click inflates the page, wires its buttons and
 * fills a grid with the apps in lockWindow.runningWhiteAppList. Tapping an app launches it with
 * one of two start helpers, chosen by a stored boolean. A main-thread coroutine then polls the
 * foreground package. If the app never reaches the foreground, it flips that boolean and launches
 * again with the other helper. All page state lives on lockWindow.
 */
package com.evdador.timemanager.service.floatwindow

import android.view.View
import android.view.ViewStub
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.AppInfo
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.tab1lock.whiteapp.AppInfoAdapter
import com.evdador.timemanager.service.CheckService
import com.evdador.timemanager.utils.UsageUtil
import com.evdador.timemanager.utils.getAppIcon
import com.evdador.timemanager.utils.getAppName
import com.evdador.timemanager.utils.isSystemWhiteApp
import com.evdador.timemanager.utils.startActivityCompatible
import com.evdador.timemanager.utils.startActivityForVIVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AppsPageClickListener(private val applyView: View, private val lockWindow: LockFloatWindow) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // Setup runs once per window, because initViewApps is set at the end of this block; later
        // clicks only run changePage below.
        if (!lockWindow.initViewApps)
        {
            applyView.findViewById<ViewStub>(R.id.cl_lock_view_apps).inflate()
            applyView.findViewById<Button>(R.id.btn_lock_view_upload_to_official).setOnClickListener(object : View.OnClickListener
            {
                override fun onClick(v: View?)
                {
                    // Both buttons clear shouldShowDeny; this one also posts an empty string on
                    // the "uploadDeny" event channel.
                    lockWindow.shouldShowDeny = false
                    LiveEventBus
                            .get("uploadDeny", String::class.java)
                            .post("")
                }
            })

            applyView.findViewById<Button>(R.id.btn_lock_view_ok_2).setOnClickListener(object : View.OnClickListener
            {
                override fun onClick(v: View?)
                {
                    lockWindow.shouldShowDeny = false
                }
            })

            val rv = applyView.findViewById<RecyclerView>(R.id.rv_lock_view_apps)
            // Portrait shows 5 columns, landscape 7.
            val appsColumns = if (CheckService.isPortrait()) 5 else 7
            rv.layoutManager = GridLayoutManager(applyView.context.applicationContext, appsColumns)
            // The adapter is stored on lockWindow and starts empty; it is filled by setNewInstance
            // further down.
            lockWindow.adapter = AppInfoAdapter(R.layout.item_service_white, ArrayList())

            lockWindow.adapter.setOnItemClickListener { adapter, _, position ->

                val appInfo = adapter.data[position] as AppInfo
                val pkgName = appInfo.pkgName

                // The stored flag picks which start helper is used first; the check below may
                // invert it.
                if (SPUtils.getInstance().getBoolean("hjh3q43lj4lwerj3l4ssjlk3j54lkj", false))
                {
                    startActivityForVIVO(applyView.context, pkgName)
                } else
                {
                    startActivityCompatible(applyView.context, pkgName)
                }

                // 协程-检查 APP 是否能启动成功
                GlobalScope.launch(Dispatchers.Main) {

                    // 刚点击过 Home 键时, 延长检查时间
                    var delta = 0L
                    // Example: if Home was clicked 2000 ms ago, delta becomes 3000, so the check
                    // window grows from 3000 ms to 6000 ms.
                    val sinceClickHome = System.currentTimeMillis() - CheckService.lastClickHomeTime
                    if (sinceClickHome < 5000)
                    {
                        delta = 5000 - sinceClickHome
                    }

                    val checkStartTime = System.currentTimeMillis()
                    var canRun = true

                    // The foreground package is polled every 100 ms until the window ends or a
                    // break fires.
                    while (System.currentTimeMillis() - checkStartTime < 3000L + delta)
                    {
                        val pkgInfo = UsageUtil.getTopPkgInfo(applyView.context.applicationContext)

                        // The target app reached the foreground, so the launch counts as
                        // successful and no retry is done.
                        if (pkgInfo.pkgName == pkgName)
                        {
                            canRun = false
                            break
                        }

                        // 判断: 系统相关应用
                        if (isSystemWhiteApp(pkgInfo))
                        {
                            // A system white-listed app in the foreground also ends the check
                            // without a retry.
                            canRun = false
                            break
                        }

                        delay(100)
                    }

                    // canRun is still true only when the whole window passed without either break.
                    if (canRun)
                    {
                        val useVivoLaunch = SPUtils.getInstance().getBoolean("hjh3q43lj4lwerj3l4ssjlk3j54lkj", false)
                        // The inverted value is persisted, so this retry and all later taps use
                        // the other start helper until another failed check flips it back.
                        SPUtils.getInstance().put("hjh3q43lj4lwerj3l4ssjlk3j54lkj", !useVivoLaunch)

                        // 检查完毕, 如果判断为未启动成功, 则切换启动方法
                        if (SPUtils.getInstance().getBoolean("hjh3q43lj4lwerj3l4ssjlk3j54lkj", false))
                        {
                            startActivityForVIVO(applyView.context, pkgName)
                        } else
                        {
                            startActivityCompatible(applyView.context, pkgName)
                        }
                    }
                }
            }

            val appList: MutableList<AppInfo> = mutableListOf()
            // Each entry becomes an AppInfo with its icon and name looked up by package.
            for (app in lockWindow.runningWhiteAppList)
            {
                appList.add(
                        AppInfo(
                                app.pkg,
                                app.mainActivity,
                                getAppIcon(app.pkg),
                                getAppName(app.pkg),
                                true
                        )
                )
            }
            // The list is set before the adapter is attached, so the grid first draws with every
            // app.
            lockWindow.adapter.setNewInstance(appList)
            rv.adapter = lockWindow.adapter

            applyView.findViewById<Button>(R.id.btn_lock_view_never_show).setOnClickListener(NeverShowClickListener)

            applyView.findViewById<Button>(R.id.btn_lock_view_ok).setOnClickListener(OkClickListener)

            // Marked only after every listener and the adapter are in place.
            lockWindow.initViewApps = true
        }
        lockWindow.changePage(R.id.cl_lock_view_apps_inflate, R.id.btn_lock_view_apps)
    }
}
