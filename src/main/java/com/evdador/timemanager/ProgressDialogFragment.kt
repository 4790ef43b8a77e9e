/*
 * Shows a progress layout as a dialog in a square, transparent window whose side is 40% of the
 * screen width. Callers show it through showDialog, which picks a fragment manager from the
 * activity or fragment given at construction. The cancelable flag is applied in onCreateView.
 * Window sizing happens in onStart.
 */
package com.evdador.timemanager

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

class ProgressDialogFragment(
    val fragment: Fragment? = null,
    val activity: AppCompatActivity? = null,
    val cancelable: Boolean = true
) : DialogFragment() {

    private lateinit var rootView: View

    /**
     * Shows through the activity's manager, or through the fragment's when no activity is given;
     * with neither, nothing is shown.
     */
    fun showDialog() {
        activity?.let {
            super.show(it.supportFragmentManager, "MyProgressDialog")
        } ?: fragment?.let {
            // Reached only when no activity was given.
            super.show(it.requireFragmentManager(), "MyProgressDialog")
        }
    }

    override fun dismiss() {
        // Exceptions from the base dismiss are caught and discarded, so this call does not throw.
        try {
            super.dismiss()
        } catch (e: Exception) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // By the time onCreateView runs, the DialogFragment has already created its dialog, so the
        // dialog is set while shown as a dialog.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // transparent window background

        rootView = inflater.inflate(R.layout.dialog_progress, container, false)

        setCancelable(cancelable)
        return rootView
    }

    override fun onStart() {
        val params: WindowManager.LayoutParams = dialog!!.window!!.attributes
        val displayMetrics = getResources().displayMetrics
        // On a 1080 px wide screen this gives 432 px, and the height is set to match.
        params.width = (displayMetrics.widthPixels * 0.4f).toInt()
        params.height = params.width
        dialog!!.window!!.attributes = params
        // Attributes are assigned before the base onStart, which is where the dialog is shown.
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
