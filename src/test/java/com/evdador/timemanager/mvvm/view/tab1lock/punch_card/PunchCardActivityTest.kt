/*
 * Opens PunchCardActivity with showDialog true and a length of 5400. The test answers the dialog
 * that appears on start with a phrase, then polls until the list holds an entry with both that
 * phrase and that length.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.punch_card

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.loginStandIn
import com.evdador.timemanager.mvvm.view.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PunchCardActivityTest {
    @Test
    fun cardPunchedAfterALockIsListed() {
        loginStandIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), PunchCardActivity::class.java)
            .putExtra("showDialog", true)
            .putExtra("length", 5400L)
        // Because of the showDialog extra, the input dialog is already shown once setup returns.
        val activity = Robolectric.buildActivity(PunchCardActivity::class.java, intent).setup().get()

        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputField().setText("专注一个半小时")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()

        val adapter = activity.findViewById<RecyclerView>(R.id.rv_punch_card).adapter as PunchCardAdapter
        // Passes only when one entry matches both values, so a list entry saved with a different
        // length would not count.
        waitFor { adapter.data.any { it.word == "专注一个半小时" && it.length == 5400 } }
    }
}
