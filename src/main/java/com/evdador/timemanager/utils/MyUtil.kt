package com.evdador.timemanager.utils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.view.StartAppActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.Method

// SharedPreferences 文件名
val SP_NAME = "spUtils"

@SuppressLint("WrongConstant")
fun collapsingNotification(context: Context) {
    // The "statusbar" service is hidden API, which is why the lint check is suppressed and the
    // collapse method is reached by reflection. Any failure is only logged.
    val service = context.getSystemService("statusbar")
    if (service != null) {
        try {
            val statusBarManager = Class.forName("android.app.StatusBarManager")
            // API 16 and below expose collapse(); later versions renamed it collapsePanels().
            val collapse: Method = if (Build.VERSION.SDK_INT <= 16) {
                statusBarManager.getMethod("collapse")
            } else {
                statusBarManager.getMethod("collapsePanels")
            }
            collapse.isAccessible = true
            collapse.invoke(service)
        } catch (localException: Exception) {
            localException.printStackTrace()
        }
    }
}

fun performHome(context: Context) {
    val intent = Intent(Intent.ACTION_MAIN)
    // NEW_TASK is required because the context may not be an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.addCategory(Intent.CATEGORY_HOME)
    context.startActivity(intent)
    LogUtils.d("performHome")
}

fun printCurrentThread() {
    val threadInfo =
        "ViewRootImpl " + Process.myPid() + " Thread: " + Process.myTid() + " name " + Thread.currentThread().name
}

fun refreshConfig(activity: AppCompatActivity) {
    // Runs on IO and is cancelled with the activity's lifecycle; results only reach
    // SharedPreferences, and a failure only shows a toast with the exception message.
    activity.lifecycleScope.launch(Dispatchers.IO) {
        try {
            val api = ApiClient.api()
            val requestConfig = api.getConfig()
            if (requestConfig.code == 200) {
                val myConfig = requestConfig.data
                // Fields are written only when the response is 200 with non-null data; otherwise
                // earlier stored values stay unchanged.
                if (myConfig != null) {
                    SPUtils.getInstance().put("jdkljskljfkljsfkls", myConfig.qqNumber)
                    SPUtils.getInstance().put("kdjsalkjfkjhsjkhfkjsh", myConfig.qqLink)
                    SPUtils.getInstance().put("slkfjdksljfklsjdklfj", myConfig.showIAMFINE)
                    SPUtils.getInstance().put("jhjkhfjrkhkjhjhdfsfdfs", myConfig.showAD)
                    SPUtils.getInstance().put("yuiyuirwyiyi3riuyrw", myConfig.showWhoseAD)

                    SPUtils.getInstance().put("hjhjdhjkhuyueiywujkhdjkhskjdhkjs", myConfig.aDGDTAPPID)
                    SPUtils.getInstance().put("bncmnxmcnsjkdhkjshdjkwhiuywue", myConfig.aDCSJAPPID)
                    SPUtils.getInstance().put("yuyeuiryuiyueihhiufs", myConfig.aDGDTPOSID1)
                    SPUtils.getInstance().put("mndshjkdhkjhfhkehkwhejhwjk", myConfig.aDCSJPOSID1)
                    SPUtils.getInstance().put("dahjdhwjkhjkhjdjksd", myConfig.showQQ)
                    SPUtils.getInstance().put("mjl;kl;kl;klwkelk;wke", myConfig.tomatoUrl)
                    SPUtils.getInstance().put("jhjehjkwhjkhjkehwjk", myConfig.giftPicUrl)
                    SPUtils.getInstance().put("hljrkjwekljrkljkljrlw", myConfig.giftText)
                    SPUtils.getInstance().put("debugMode", myConfig.debugMode)
                    SPUtils.getInstance().put("popularizeMode", myConfig.popularizeMode)
                    SPUtils.getInstance().put("showWallpaper", myConfig.showWallpaper)
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort(e.message)
        }
    }
}


fun startActivityCompatible(
    context: Context,
    pkg: String,
    mainActivity: String
) {
    try {
        val intent = Intent()
        // The extra launch flags are added only when this stored preference is true; by default
        // they are left off.
        if (SPUtils.getInstance().getBoolean("lkjefpoijggfhjs", false)) {
            //设置启动的模式
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }
        intent.component = ComponentName(pkg, mainActivity)
        // Sending through a PendingIntent launches the activity as this app's own pending request
        // rather than by calling startActivity directly. Request code 0 with flags 0 means a later
        // call with a matching intent reuses the same PendingIntent.
        val mPendingIntent = PendingIntent.getActivity(context.applicationContext, 0, intent, 0)
        mPendingIntent.send()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/**
 * Mutates the caller's intent in place: flags may be added and the component is overwritten.
 */
fun startActivityCompatibleWithIntent(
    intent: Intent,
    context: Context,
    pkg: String,
    mainActivity: String
) {
    try {
        if (SPUtils.getInstance().getBoolean("lkjefpoijggfhjs", false)) {
            //设置启动的模式
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }
        intent.component = ComponentName(pkg, mainActivity)
        val mPendingIntent = PendingIntent.getActivity(context.applicationContext, 0, intent, 0)
        mPendingIntent.send()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

fun startActivityForVIVO(
    context: Context,
    pkg: String
) {
    try {
        // Routes the launch through StartAppActivity with the package name in the "pkg" extra, and
        // any exception is ignored.
        val intent = Intent(context.applicationContext, StartAppActivity::class.java)
        intent.putExtra("pkg", pkg)
        //设置启动的模式
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.applicationContext.startActivity(intent)
    } catch (e: java.lang.Exception) {

    }
}

fun startActivityCompatible(context: Context, pkg: String) {
    try {
        // getLaunchIntentForPackage returns null for a package with no launcher activity; the copy
        // constructor then throws, and the exception is only logged.
        val mLaunchIntent = context.applicationContext.packageManager.getLaunchIntentForPackage(pkg)
        val intent = Intent(mLaunchIntent)
        val mPendingIntent = PendingIntent.getActivity(context.applicationContext, 0, intent, 0)
        mPendingIntent.send()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
