/*
 * Sets up the analytics and share SDKs with the app context and its channel name, then installs
 * the permission interceptor; MyApp.onCreate must run first, since getContext reads a lateinit
 * field.
 */
package com.evdador.timemanager

import com.evdador.timemanager.utils.PermissionInterceptor
import com.evdador.timemanager.utils.getChannelName
import com.hjq.permissions.XXPermissions
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.UMShareAPI

/** SDK 初始化：用户同意隐私政策后（登录页）及进入主页时调用。 */
object AppInitializer {
    fun initialize() {
        val context = MyApp.getContext()
        UMConfigure.init(context, null, getChannelName(context), UMConfigure.DEVICE_TYPE_PHONE, null)
        UMShareAPI.init(context)
        XXPermissions.setInterceptor(PermissionInterceptor())
    }
}
