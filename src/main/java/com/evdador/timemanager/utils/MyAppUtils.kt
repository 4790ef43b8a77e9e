/*
 * Reads details about installed packages and about this app through the package manager and
 * AppUtils. Most failures become fallbacks: a placeholder name, an error icon, "nothing", an empty
 * string or false. getChannelName can still return null, and getVersionName can return null.
 */
package com.evdador.timemanager.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.evdador.timemanager.MyApp
import com.evdador.timemanager.R

fun getAppName(pkg: String): String {
    val name = AppUtils.getAppName(pkg)
    // An empty name is treated as a package that is not installed, and a fixed placeholder label
    // is returned instead.
    return if (name.isEmpty()) {
        "已卸载"
    } else {
        name
    }
}

fun getAppIcon(pkg: String): Drawable {
    val drawable = AppUtils.getAppIcon(pkg)
    // A missing icon is replaced by the bundled error drawable. The `!!` assumes that resource
    // always resolves.
    if (drawable == null) {
        return ContextCompat.getDrawable(MyApp.getContext(), R
                .drawable.ic_err)!!
    } else {
        return drawable
    }
}

fun getChannelName(context: Context): String? {
    var channelName: String? = null
    try {
        val packageManager = context.packageManager
        if (packageManager != null) {
            val applicationInfo = packageManager.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA)
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    // A missing UMENG_CHANNEL key gives a null value, and toString() on that null
                    // yields the text "null", which is handled below.
                    channelName = applicationInfo.metaData.get("UMENG_CHANNEL").toString()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // For example, a missing key gives "null" and then "nothing". If there is no metadata or the
    // lookup throws, channelName stays null, the comparison is false, and null is returned.
    if (channelName.equals("null")) {
        channelName = "nothing"
    }
    "360加固渠道名：$channelName"
    return channelName
}

fun getVersionCode(context: Context): String? {
    val pm: PackageManager = context.packageManager
    // Starts as "", so a NameNotFoundException makes the function return an empty string rather
    // than null.
    var versionCode = ""
    try {
        val pi: PackageInfo = pm.getPackageInfo(context.packageName, 0)
        versionCode = pi.versionCode.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionCode
}

fun getVersionName(context: Context): String? {
    val pm: PackageManager = context.packageManager
    // The result may still be null if the package declares no version name, in addition to "" on
    // lookup failure.
    var versionName: String? = ""
    try {
        val pi: PackageInfo = pm.getPackageInfo(context.packageName, 0)
        versionName = pi.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionName
}

@SuppressLint("WrongConstant")
fun isIntentAvailable(context: Context, intent: Intent): Boolean {
    return context.packageManager.queryIntentActivities(intent,
            PackageManager.GET_ACTIVITIES).size > 0
}

/**
 * 判断包是否存在
 */
@SuppressLint("WrongConstant")
fun isPackageExist(context: Context, packageName: String?): Boolean {
    val packageManager = context.packageManager
    // The intent carries only a package name, so the result is true only if that package has at
    // least one activity the query can match.
    val intent = Intent().setPackage(packageName)
    val list = packageManager.queryIntentActivities(intent,
            PackageManager.GET_INTENT_FILTERS)
    return list.size >= 1
}
