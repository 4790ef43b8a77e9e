/*
 * Shows one fixed text as a short toast whenever show is called.
 */
package com.evdador.timemanager.mvvm.view.tab5me.vip

import com.blankj.utilcode.util.ToastUtils

class PaySucceedToast() {

    fun show() { ToastUtils.showShort("支付成功") }

}
