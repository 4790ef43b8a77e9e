/*
 * Checks where the positive button of a launch dialog leads. tapGo builds a CustomDialogFragment
 * on the LockFragment of a signed-in MainActivity, using LaunchDialogClickListener and
 * LaunchDialogCancelListener, shows it and taps the positive button. The test then reads the
 * activity that was started or the toast that was shown.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import android.os.Looper
import android.view.View
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.LaunchDialog
import com.evdador.timemanager.mvvm.view.MainActivity
import com.evdador.timemanager.mvvm.view.WebViewActivity
import com.evdador.timemanager.mvvm.view.custom.dialog.CustomDialogFragment
import com.evdador.timemanager.mvvm.view.loginStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LaunchDialogTest {
    @Test
    fun launchDialogOpensItsWebPage() {
        loginStandIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails the test unless MainActivity holds exactly one LockFragment.
        val lock = main.supportFragmentManager.fragments.filterIsInstance<LockFragment>().single()
        fun tapGo(launch: LaunchDialog) {
            val dialog = CustomDialogFragment(lock)
            dialog.setTitle("活动")
            dialog.setPositiveButton("去看看", LaunchDialogClickListener(dialog, lock, launch))
            dialog.setNegativeButton("关闭", LaunchDialogCancelListener(dialog, lock, launch))
            dialog.show()
            // Idling runs the pending show so that requireView has a view to search.
            shadowOf(Looper.getMainLooper()).idle()
            dialog.requireView().findViewById<View>(R.id.btn_message_positive).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // With 1 as the second argument and an http link, the test expects WebViewActivity to
        // start with that link as its url extra.
        tapGo(LaunchDialog(1, 1, "http://localhost/activity/", "", "活动", null))

        val started = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals("http://localhost/activity/", started.getStringExtra("url"))

        // A link that no app on the phone opens is told to the user.
        shadowOf(main.application).checkActivities(true)
        tapGo(LaunchDialog(1, 0, "nosuchapp://page", "", "活动", null))
        assertEquals("未找到可以打开的应用", ShadowToast.getTextOfLatestToast())
    }
}
