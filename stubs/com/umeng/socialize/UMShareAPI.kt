// Stand-in for Umeng U-Share's UMShareAPI and UMShareConfig (com.umeng.umsdk:share-core, not served; a social
// sign-in service). Sign-in answers with a stand-in identity for the platform: uid is the platform's name plus an id
// kept for this install, name is "<platform>用户". Init point: UMShareAPI.init(Context) (get() does it too).
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.utils.DeviceConfigInternal
import java.util.UUID

class UMShareConfig {
    internal var needAuthOnGetUserInfo = false

    fun isNeedAuthOnGetUserInfo(need: Boolean) {
        needAuthOnGetUserInfo = need
    }
}

class UMShareAPI private constructor(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var config = UMShareConfig()

    fun setShareConfig(config: UMShareConfig) {
        this.config = config
    }

    /**
     * Always true in this stub; U-Share checks whether the platform's app is installed.
     */
    fun isInstall(activity: Activity, platform: SHARE_MEDIA): Boolean = true

    /** Reports onStart at once and the stand-in profile on the main thread right after. */
    fun getPlatformInfo(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        listener.onStart(platform)
        val prefs = context.getSharedPreferences("umeng_share_stand_in", Context.MODE_PRIVATE)
        val installId = prefs.getString("install_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("install_id", it).apply() }
        val profile = mutableMapOf(
            "uid" to platform.name.lowercase() + "_" + installId,
            "name" to platform.name + "用户",
            "iconurl" to "",
            "gender" to ""
        )
        handler.post { listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile) }
    }

    /** No platform app is involved, so there is no result to forward. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /** Drops callbacks not yet delivered to a closing activity. */
    fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private var instance: UMShareAPI? = null

        @JvmStatic
        fun init(context: Context) {
            DeviceConfigInternal.context = context.applicationContext
        }

        @JvmStatic
        @Synchronized
        fun get(context: Context): UMShareAPI {
            init(context)
            return instance ?: UMShareAPI(context.applicationContext).also { instance = it }
        }
    }
}
