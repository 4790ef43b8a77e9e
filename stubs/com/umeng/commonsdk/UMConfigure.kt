// Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common; an analytics service: its served jar fails the JVM's
// bytecode verifier and its servers are out of reach). init() records the app's consent to analytics: from then
// on MobclickAgent writes the app's events to the log.
package com.umeng.commonsdk

import android.content.Context
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    var isInit = false
        private set

    @JvmStatic
    var channel: String? = null
        private set

    @JvmStatic
    fun init(context: Context, appkey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        UMSLEnvelopeBuild.mContext = context.applicationContext
        this.channel = channel
        isInit = true
    }
}
