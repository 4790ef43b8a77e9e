/*
 * Makes the server publish release 99 and opens AboutActivity. After an update check, the test
 * expects a MessageDialog, the release notes stored under the version code, and a market link
 * started from the dialog's positive button.
 */
package com.evdador.timemanager.mvvm.view.tab5me

import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.custom.dialog.MessageDialog
import com.evdador.timemanager.mvvm.view.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    /**
     * Sets the server back to release 1, so later tests see no newer version.
     */
    @After
    fun backToCurrentRelease() {
        StandInServer.startLocal().release(1, "1.0", "")
    }

    @Test
    fun newerReleaseIsOfferedAndItsNotesKeptForAfterTheUpdate() {
        StandInServer.startLocal().release(99, "9.9", "修复若干问题")
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        about.findViewById<View>(R.id.btn_check_update).performClick()
        waitFor { about.supportFragmentManager.findFragmentByTag("MessageDialog") != null }

        // The notes are stored under the version code "99" as the key.
        assertEquals("修复若干问题", SPUtils.getInstance().getString("99"))
        val dialog = about.supportFragmentManager.findFragmentByTag("MessageDialog") as MessageDialog
        dialog.requireView().findViewById<View>(R.id.btn_message_positive).performClick()
        // The positive button must start an intent whose URI scheme is market.
        assertEquals("market", shadowOf(about).nextStartedActivity.data!!.scheme)
    }
}
