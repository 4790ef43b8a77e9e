/*
 * Shows a cancelable congratulations dialog for finishing the newbie guide and returns it, after
 * storing true under key "12" in SPUtils.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.ClickCallback
import com.evdador.timemanager.mvvm.view.custom.dialog.MessageDialog

class ShowNewbieCompleteDialog(private val lockFragment: LockFragment) {
    fun show(): MessageDialog {
        // Written before the dialog is built, so the flag is set even if building or showing the
        // dialog fails.
        SPUtils.getInstance().put("12", true)
        return MessageDialog(lockFragment).apply {
            setTitle("恭喜")
            setMessage("恭喜您完成了新手引导\n现在去尝试一下其它功能吧！")
            setCancelable(true)
            // The handler is empty, so the button runs no code of its own.
            setPositiveButton("好的", object : ClickCallback {
                override fun onclick() {
                }
            })
            show()
        }
    }
}
