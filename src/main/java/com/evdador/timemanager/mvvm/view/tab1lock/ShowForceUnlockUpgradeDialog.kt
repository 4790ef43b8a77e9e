/*
 * Shows a dialog that cannot be cancelled and offers a VIP upgrade after a fine-based unlock. Its
 * negative button runs an empty handler.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import com.evdador.timemanager.mvvm.view.custom.dialog.MessageDialog

class ShowForceUnlockUpgradeDialog(private val lockFragment: LockFragment) {
    fun show(): MessageDialog {
        return MessageDialog(lockFragment).apply {
            setTitle("温馨提示")
            setMessage("您刚刚使用了罚金解锁，为降低您的损失，已缴纳的罚金在24小时以内可用于升级永久版VIP，如有需要，可前往升级。")
            setCancelable(false)
            // The dialog itself is passed so the listener can take its context and start the
            // upgrade screen from it.
            setPositiveButton("去升级", VipUpgradeClickListener(this))
            setNegativeButton("再等等", DismissClickListener())
            show()
        }
    }
}
