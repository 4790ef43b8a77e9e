package com.evdador.timemanager

import android.graphics.drawable.Drawable

/**
 * 应用信息: 包名、启动界面、图标、名称; isWhite 表示是否为白名单应用
 */
data class AppInfo(
    val pkgName: String,
    val mainActivity: String,
    val icon: Drawable,
    val appName: String,
    var isWhite: Boolean
)
