/*
 * Positive-button handler that opens VIP2Activity from the given message dialog and tags the
 * intent with a text naming where the user came from.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import android.content.Intent
import com.evdador.timemanager.mvvm.view.custom.dialog.MessageDialog
import com.evdador.timemanager.mvvm.view.tab5me.vip.IntentKeys
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIP2Activity
import com.evdador.timemanager.ClickCallback

class VipUpgradeClickListener(private val dialog: MessageDialog) : ClickCallback {
    /**
     * Both the context and the activity start go through the same dialog that
     * ShowForceUnlockUpgradeDialog passes in.
     */
    override fun onclick() {
        val intent = Intent(dialog.requireContext(), VIP2Activity::class.java)
        // VIP2Activity finds this text only under IntentKeys.vipSource(). The text names this entry
        // point.
        intent.putExtra(
            IntentKeys.vipSource(),
            "LockFragment罚金解锁后提示升级SVIP"
        )
        dialog.startActivity(intent)
    }
}
