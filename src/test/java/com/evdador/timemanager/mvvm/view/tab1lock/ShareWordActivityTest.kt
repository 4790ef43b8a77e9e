/*
 * Checks that ShareWordActivity shares a picture of its quote card. The test prepares external
 * storage and allows the manage-external-storage app op, stores a phrase, presses share, and then
 * inspects the last share that ShareAction recorded.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import android.app.AppOpsManager
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppOpsManager
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class ShareWordActivityTest {
    @Test
    fun quoteCardIsSharedAsAnImageOfTheCard() {
        val app = RuntimeEnvironment.getApplication()
        // Storage is set up before the activity is built, so it already exists when the activity
        // starts.
        ShadowEnvironment.addExternalDir("sdcard")
        Shadow.extract<ShadowAppOpsManager>(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED
        )
        // Uses the same preference key that the widget test uses for the phrase.
        SPUtils.getInstance().put("qwdfdsfdfdfdf", "业精于勤，荒于嬉")
        val activity = Robolectric.buildActivity(ShareWordActivity::class.java).setup().get()
        val card = activity.findViewById<View>(R.id.cl_share_card)

        activity.findViewById<View>(R.id.btn_share_share).performClick()
        // Idling runs the work the share click posted, so ShareAction.lastShare is set before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val share = ShareAction.lastShare!!
        // The shared bitmap's width must equal the card view's width, which shows the card itself
        // was drawn. WEIXIN must be among the platforms offered.
        assertEquals(card.width, share.media!!.bitmap.width)
        assertTrue(SHARE_MEDIA.WEIXIN in share.platforms)
    }
}
