// Stand-in for Umeng's SDK start (com.umeng.umsdk:common): keeps the application context that the SDK hands
// out through UMSLEnvelopeBuild.mContext.
package com.umeng.commonsdk

import android.content.Context
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        // Only keeps the context; the key, channel, device type and push secret are ignored.
        UMSLEnvelopeBuild.mContext = context.applicationContext
    }
}
