/*
 * Wallpaper request codes, exposed to Java as class RequestCodes.
 */
@file:JvmName("RequestCodes")

package com.evdador.timemanager.mvvm.view

val requestCodeSetWallpaper = 10003
val requestCodeSelectSystemWallpaper = 10004
