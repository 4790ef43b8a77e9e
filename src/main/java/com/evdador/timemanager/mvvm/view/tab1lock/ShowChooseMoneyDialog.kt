/*
 * Opens the choose-money dialog through MyUtil for the lock fragment, handing it a new TextView
 * that is not in any layout, then sets a boolean flag in SPUtils.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.utils.MyUtil

class ShowChooseMoneyDialog(private val lockFragment: LockFragment) {
    fun show() {
        // 显示选择金额Dialog
        MyUtil.forceShowChooseMoneyDialog(
            lockFragment.requireContext(),
            TextView(lockFragment.requireContext())
        )
        SPUtils.getInstance().put("sjkjkjekljkrjkfd", true)
    }
}
