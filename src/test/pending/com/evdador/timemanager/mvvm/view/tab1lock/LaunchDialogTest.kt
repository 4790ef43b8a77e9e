package com.evdador.timemanager.mvvm.view.tab1lock

import android.view.View
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.MainActivity
import com.evdador.timemanager.mvvm.view.custom.dialog.CustomDialogFragment
import com.evdador.timemanager.mvvm.view.loginStandIn
import com.evdador.timemanager.mvvm.view.waitFor
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchDialogTest {
    @Test
    fun serverLaunchDialogIsShownAndItsActionFollowed() {
        loginStandIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        var dialog: CustomDialogFragment? = null
        waitFor {
            dialog = main.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().firstOrNull()
            dialog?.view != null
        }
        dialog!!.requireView().findViewById<View>(R.id.btn_message_positive).performClick()

        // TODO(after C5): assert the started activity for the stand-in's launch dialog type.
        assertNotNull(shadowOf(main).nextStartedActivity)
    }
}
