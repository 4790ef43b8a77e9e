// Stand-in for Umeng U-Share's DeviceConfigInternal (com.umeng.umsdk:share-core, not served): the app context,
// set by UMShareAPI.init / UMShareAPI.get.
package com.umeng.socialize.utils

import android.content.Context

object DeviceConfigInternal {
    @JvmStatic
    lateinit var context: Context
}
