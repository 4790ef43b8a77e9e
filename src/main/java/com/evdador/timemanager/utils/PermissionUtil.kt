/*
 * Checks the grants that locking relies on, and switches the ringer. hasAllPermission covers
 * overlay and usage access, and hasAllPermission2 adds the accessibility and do-not-disturb checks
 * to grade the result. isSilentMode reads the ringer mode that silentSwitchOn and silentSwitchOff
 * set.
 */
package com.evdador.timemanager.utils

import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.TextUtils

object PermissionUtil {

    /**
     * 无障碍服务是否已在系统设置中开启; service 为服务的完整类名
     */
    fun isAccessibilitySettingsOn(service: String, context: Context): Boolean {
        // A null setting gives false; otherwise the value is split on ':' and each entry is
        // compared.
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: return false
        val splitter = TextUtils.SimpleStringSplitter(':')
        splitter.setString(enabled)
        while (splitter.hasNext()) {
            val name = splitter.next()
            // 系统记录为 "包名/类名" 或 "包名/.相对类名"
            if (name.equals("${context.packageName}/$service", true) || name.equals("${context.packageName}/${service.removePrefix(context.packageName)}", true)) {
                return true
            }
        }
        return false
    }

    /**
     * 能否切换静音(勿扰权限)
     */
    fun hasPermissionVolume(context: Context): Boolean {
        // Notification policy access exists only from API 23, so earlier versions pass.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return nm.isNotificationPolicyAccessGranted
    }

    /**
     * Switching to silent can touch do-not-disturb, which on newer API levels needs the access
     * that hasPermissionVolume reports.
     */
    fun silentSwitchOn(context: Context) {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode = AudioManager.RINGER_MODE_SILENT
    }

    fun silentSwitchOff(context: Context) {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode = AudioManager.RINGER_MODE_NORMAL
    }

    private fun canDrawOverlays(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    private fun hasUsageStats(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // checkOpNoThrow returns a mode rather than throwing; only MODE_ALLOWED counts, so
        // MODE_DEFAULT is treated as not granted.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
    }

    /**
     * 锁机必需的权限: 悬浮窗与使用情况访问
     */
    fun hasAllPermission(activity: Activity?): Boolean {
        if (activity == null) return false
        return canDrawOverlays(activity) && hasUsageStats(activity)
    }

    /**
     * 0: 全部已授予; 1: 缺少必需权限; 2: 仅缺少无障碍或勿扰权限, 可以锁机但不够稳定
     */
    fun hasAllPermission2(activity: Activity, showToast: Boolean): Int {
        // Required access is checked first, so a device missing it returns 1 without toasting;
        // only level 2 can toast.
        if (!hasAllPermission(activity)) return 1
        if (!isAccessibilitySettingsOn("com.evdador.timemanager.service.MyAccessibility", activity) || !hasPermissionVolume(activity)) {
            if (showToast) MyToastUtil.showWarning(activity, "建议开启无障碍与勿扰权限，锁机更稳定")
            return 2
        }
        return 0
    }
}

/**
 * 手机当前是否处于静音或振动模式
 */
fun isSilentMode(context: Context): Boolean =
    (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode != AudioManager.RINGER_MODE_NORMAL
