/*
 * Sets and detects the app's live wallpaper. setLiveWallpaper asks the system to preview
 * MyWallpaperService, and wallpaperIsUsed matches the current wallpaper's package and service name
 * against it. getDefaultWallpaper draws a drawable into a screen-sized bitmap.
 */
package com.evdador.timemanager.utils

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.evdador.timemanager.R
import com.evdador.timemanager.service.MyWallpaperService

/**
 * 打开系统的动态壁纸预览，直接选中 MyWallpaperService；不支持时退回动态壁纸列表
 */
fun setLiveWallpaper(context: Context, activity: Activity, requestCode: Int) {
    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
    intent.putExtra(
        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
        ComponentName(context, MyWallpaperService::class.java)
    )
    try {
        // If nothing handles the preview intent, the general live wallpaper chooser is started
        // with the same request code, so the caller's result handling does not change.
        activity.startActivityForResult(intent, requestCode)
    } catch (e: Exception) {
        activity.startActivityForResult(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode)
    }
}

/**
 * 当前系统壁纸是否就是本应用的动态壁纸
 */
fun wallpaperIsUsed(context: Context): Boolean {
    // A static wallpaper has no WallpaperInfo, so null means no live wallpaper is set.
    val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
    return info.packageName == context.packageName && info.serviceName == MyWallpaperService::class.java.name
}

/**
 * 未选择图片时使用的默认壁纸，铺满屏幕大小
 */
fun getDefaultWallpaper(context: Context): Bitmap {
    // coerceAtLeast(1) keeps createBitmap from receiving a zero size, which it rejects.
    val width = ScreenUtils.getScreenWidth().coerceAtLeast(1)
    val height = ScreenUtils.getScreenHeight().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val drawable = ContextCompat.getDrawable(context, R.drawable.bg_default_wallpaper)!!
    drawable.setBounds(0, 0, width, height)
    drawable.draw(Canvas(bitmap))
    return bitmap
}
