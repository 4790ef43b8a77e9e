/*
 * Immutable value holder for ten read-only fields, with equals, hashCode, toString and copy
 * generated by the data class.
 */
package com.evdador.timemanager.mvvm.model.net.api

data class PullWhiteResult(
    val uuid:Long,
    val mainActivity:String,//主页activity位置
    val maxLen:Int,
    val pkg:String,
    val scheduleIndexId:String,
    val trend:Int,
    val syncState:Int,
    val syncTime:Long,
    val tomatoIndexId:String,
    val version:Int
)
