package com.evdador.timemanager.mvvm.model.net.api

/** The envelope of every server answer; code 200 is success. */
data class ApiResponse<T>(val code: Int, val msg: String?, val data: T?)
