/*
 * Helpers shared by the lock tests: getting a LockViewModel from the app's factory, and granting
 * the permissions PermissionActivity checks by setting Robolectric shadow state.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.os.Process
import android.provider.Settings
import com.evdador.timemanager.mvvm.viewmodel.LockViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.testApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/**
 * Goes straight to the factory's create method and skips any ViewModelStore, so the result is not
 * tied to an activity's lifecycle.
 */
fun lockViewModel(): LockViewModel = ViewModelFactories.getFactory(testApp).create(LockViewModel::class.java)

/** On [activity] (app ops are kept per context): what PermissionActivity asks the user for: overlay, usage access, accessibility service, do-not-disturb access. */
fun grantLockPermissions(activity: Activity) {
    // The overlay grant is global shadow state and not per context.
    ShadowSettings.setCanDrawOverlays(true)
    shadowOf(activity.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), testApp.packageName, AppOpsManager.MODE_ALLOWED)
    // The accessibility service counts as on only when the global flag is 1 and the service is
    // listed as package/class in the enabled-services string.
    Settings.Secure.putInt(testApp.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
    Settings.Secure.putString(testApp.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
        "${testApp.packageName}/com.evdador.timemanager.service.MyAccessibility")
    // Do-not-disturb access is granted on the application's NotificationManager and not on the
    // activity's.
    shadowOf(testApp.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
}
