// Stand-in for Umeng's UMSLEnvelopeBuild (com.umeng.umsdk:common, see UMConfigure): the app context, set by init.
package com.umeng.commonsdk.stateless

import android.content.Context

object UMSLEnvelopeBuild {
    lateinit var mContext: Context
}
