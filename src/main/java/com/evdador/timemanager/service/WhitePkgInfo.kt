package com.evdador.timemanager.service

/**
 * 前台应用: 包名与界面名; 名单里 activityName 为空表示匹配该包的所有界面
 */
data class WhitePkgInfo(val pkgName: String, val activityName: String)
