package com.evdador.timemanager.mvvm.view.tab1lock

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.provider.Settings
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.mvvm.model.repository.UserRepository2
import com.evdador.timemanager.mvvm.viewmodel.LockViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import standin.server.StandInServer

val app: Context get() = RuntimeEnvironment.getApplication()

fun lockViewModel(): LockViewModel = ViewModelFactories.getFactory(app).create(LockViewModel::class.java)

/** Runs the main looper until [done] holds (Room and Dispatchers.IO work on other threads). */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** What PermissionActivity asks the user for: overlay, usage access, accessibility service, do-not-disturb access. */
fun grantLockPermissions() {
    ShadowSettings.setCanDrawOverlays(true)
    shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
        "${app.packageName}/com.evdador.timemanager.service.MyAccessibility")
    shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
}

/** Logs a user in on the stand-in server as LoginActivity does (user id and token kept). */
fun loginOnStandIn(phone: String = "13900000007") = runBlocking {
    val server = StandInServer.startLocal()
    val users = UserRepository2.getInstance(app)
    users.getVerifyCode(1, phone)
    val data = users.verifyLogin(phone, server.sentCode(phone)!!).data!!
    SPUtils.getInstance().put("jlkjlijidsajlkjds", data.userId)
    SPUtils.getInstance().put("jmhkjhkvmvgbdhtfj", data.token)
}
