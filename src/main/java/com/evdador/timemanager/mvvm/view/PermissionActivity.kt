/*
 * Lists the permissions the lock feature needs. Each row's button opens the matching system
 * settings page, and each status label is worked out again in onResume. Because of that, returning
 * from Settings shows the current state without any result callback. A switch saves the drop-down
 * option to preferences as soon as it is toggled.
 */
package com.evdador.timemanager.mvvm.view

import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.mvvm.view.tab1lock.wallpaper.WallpaperChooserSheet
import com.evdador.timemanager.utils.PermissionUtil
import com.evdador.timemanager.utils.wallpaperIsUsed

/**
 * 锁机需要的权限：每行显示是否已开启，点击前往系统设置开启
 */
class PermissionActivity : ThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)
        // The return icon simply closes the screen.
        findViewById<View>(R.id.iv_permission_return).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_permission_float).setOnClickListener {
            // The package URI opens the overlay setting for this app alone rather than the full
            // list.
            openSettings(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
        findViewById<View>(R.id.btn_permission_usage).setOnClickListener {
            openSettings(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
        findViewById<View>(R.id.btn_permission_accessibility).setOnClickListener {
            openSettings(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        }
        findViewById<View>(R.id.btn_permission_volume).setOnClickListener {
            openSettings(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
        }
        // 动态壁纸让系统在开机、被清理后重新拉起锁机服务
        findViewById<View>(R.id.btn_permission_wallpaper).setOnClickListener {
            // The wallpaper row opens a bottom sheet rather than a settings page.
            WallpaperChooserSheet.newInstance().show(supportFragmentManager, "WallpaperChooserSheet")
        }
        // 锁机时借助无障碍服务收起通知栏（CheckService 读取 "drop_down"）
        val swDropDown = findViewById<CompoundButton>(R.id.sw_permission_drop_down)
        // The switch shows the stored value, which is false when nothing has been saved yet.
        swDropDown.isChecked = SPUtils.getInstance().getBoolean("drop_down", false)
        // Every toggle is written at once, so there is no separate save step.
        swDropDown.setOnCheckedChangeListener { _, isChecked -> SPUtils.getInstance().put("drop_down", isChecked) }
    }

    override fun onResume() {
        super.onResume()
        // All five checks run on each resume, including the first one right after onCreate.
        showState(R.id.tv_permission_float, Settings.canDrawOverlays(this))
        val appOps = getSystemService(APP_OPS_SERVICE) as AppOpsManager
        // Only MODE_ALLOWED counts as granted, so a default or ignored mode shows the row as still
        // to be turned on.
        showState(R.id.tv_permission_usage, appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), packageName) == AppOpsManager.MODE_ALLOWED)
        // The check uses this fully qualified service name, so it has to match the accessibility
        // service's class name.
        showState(R.id.tv_permission_accessibility, PermissionUtil.isAccessibilitySettingsOn(
            "com.evdador.timemanager.service.MyAccessibility", applicationContext))
        showState(R.id.tv_permission_volume, PermissionUtil.hasPermissionVolume(applicationContext))
        showState(R.id.tv_permission_wallpaper, wallpaperIsUsed(applicationContext))
    }

    private fun showState(id: Int, granted: Boolean) {
        findViewById<TextView>(id).text = if (granted) "已开启" else "去开启"
    }

    /**
     * If no activity can handle the intent on this device, the app's own details page in Settings
     * opens instead.
     */
    private fun openSettings(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
        }
    }
}
