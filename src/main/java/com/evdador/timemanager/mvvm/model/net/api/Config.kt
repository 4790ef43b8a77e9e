/*
 * The getConfig answer. Gson fills each property by its exact name, so a key missing from the JSON
 * leaves the property null or zero.
 */
package com.evdador.timemanager.mvvm.model.net.api

data class Config(
    val qqNumber: String,
    val qqLink: String,
    val showIAMFINE: Boolean,
    val showAD: Boolean,
    val showWhoseAD: Int,
    val aDGDTAPPID: String,
    val aDCSJAPPID: String,
    val aDGDTPOSID1: String,
    val aDCSJPOSID1: String,
    val showQQ: Boolean,
    val tomatoUrl: String,
    val giftPicUrl: String,
    val giftText: String,
    val debugMode: Boolean,
    val popularizeMode: Boolean,
    val showWallpaper: Boolean
)
