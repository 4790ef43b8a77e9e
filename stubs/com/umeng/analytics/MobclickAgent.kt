// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common, see UMConfigure): pages, sessions, events and the
// signed-in profile go to the log (tag UMLog), and only after UMConfigure.init, as the real agent sends nothing
// before the user agrees.
package com.umeng.analytics

import android.content.Context
import android.util.Log
import com.umeng.commonsdk.UMConfigure

object MobclickAgent {
    private fun record(what: String) {
        if (UMConfigure.isInit) Log.i("UMLog", "[${UMConfigure.channel}] $what")
    }

    @JvmStatic
    fun onPageStart(page: String) = record("page start $page")

    @JvmStatic
    fun onPageEnd(page: String) = record("page end $page")

    @JvmStatic
    fun onResume(context: Context) = record("resume ${context.javaClass.simpleName}")

    @JvmStatic
    fun onPause(context: Context) = record("pause ${context.javaClass.simpleName}")

    @JvmStatic
    fun onEventObject(context: Context, eventId: String, map: Map<String, Any>) = record("event $eventId $map")

    @JvmStatic
    fun onProfileSignIn(userId: String) = record("sign in $userId")

    @JvmStatic
    fun onProfileSignOff() = record("sign off")
}
