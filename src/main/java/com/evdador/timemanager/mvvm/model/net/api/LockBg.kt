/*
 * One wallpaper entry from the list that getLockBgs returns.
 */
package com.evdador.timemanager.mvvm.model.net.api

data class LockBg(val id: Long, val style: Int, val url: String)
