/*
 * Checks the permission level that PermissionUtil.hasAllPermission2 reports. With nothing granted
 * it returns 1. With overlay and usage-stats access granted it returns 2. It returns 0 only once
 * the app's accessibility service is listed as enabled and notification policy access is granted.
 */
package com.evdador.timemanager.utils

import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.os.Process
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class PermissionUtilTest {
    @Test
    fun lockNeedsOverlayAndUsageAccessAndOnlyAdvisesTheRest() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(1, PermissionUtil.hasAllPermission2(activity, false))

        ShadowSettings.setCanDrawOverlays(true)
        // Usage access is an app op, not a runtime permission, so it is granted by setting the
        // op's mode for this uid and package.
        activity.getSystemService(AppOpsManager::class.java)
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.packageName, AppOpsManager.MODE_ALLOWED)
        assertEquals(2, PermissionUtil.hasAllPermission2(activity, false))

        // The setting is a colon-separated list of component names. Putting another app's service
        // first means the check must find the app's own entry further along, not only the first
        // one.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "other.app/.Service:${activity.packageName}/.service.MyAccessibility")
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        assertEquals(0, PermissionUtil.hasAllPermission2(activity, false))
    }
}
