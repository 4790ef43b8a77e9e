package com.evdador.timemanager.mvvm.view.tab1lock

import androidx.lifecycle.lifecycleScope
import com.evdador.timemanager.ContactClickCallback
import com.evdador.timemanager.mvvm.model.net.api.LaunchDialog
import com.evdador.timemanager.mvvm.view.custom.dialog.CustomDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchDialogCancelListener(
    private val dialog: CustomDialogFragment,
    private val lockFragment: LockFragment,
    private val launchDialog: LaunchDialog
) : ContactClickCallback {
    /**
     * Cancel sends the same recordLaunchAction(id) as the positive button and does nothing else.
     * It runs on IO.
     */
    override fun onclick() {
        dialog.lifecycleScope.launch(Dispatchers.IO) {
            lockFragment.recordLaunchAction(launchDialog.id)
        }

    }
}
