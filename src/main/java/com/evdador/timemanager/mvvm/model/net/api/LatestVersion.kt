package com.evdador.timemanager.mvvm.model.net.api

/** The newest release: its notes ([log]) and where to get it ([url]). */
data class LatestVersion(val versionCode: Int, val versionName: String, val log: String, val url: String)
