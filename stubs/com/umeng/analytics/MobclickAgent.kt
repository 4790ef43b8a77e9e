// Stand-in for Umeng's analytics agent (com.umeng.umsdk:common). The served SDK fails bytecode verification on
// this JVM and reports to Umeng's servers, so the calls the app makes are kept here in memory instead.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    /** What the app reported, oldest first ("page:…", "resume", "event:…", "signIn:…", "signOff"). */
    @JvmStatic
    val events: MutableList<String> = mutableListOf()

    @JvmStatic
    fun onPageStart(page: String) { events += "pageStart:$page" }

    @JvmStatic
    fun onPageEnd(page: String) { events += "pageEnd:$page" }

    @JvmStatic
    fun onResume(context: Context) { events += "resume:${context.javaClass.simpleName}" }

    @JvmStatic
    fun onPause(context: Context) { events += "pause:${context.javaClass.simpleName}" }

    @JvmStatic
    fun onEventObject(context: Context, eventId: String, map: Map<String, Any>) { events += "event:$eventId$map" }

    @JvmStatic
    fun onProfileSignIn(userId: String) { events += "signIn:$userId" }

    @JvmStatic
    fun onProfileSignOff() { events += "signOff" }
}
