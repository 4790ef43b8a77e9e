/*
 * Shows the exception's message as a short toast whenever show is called.
 */
package com.evdador.timemanager.mvvm.view.tab5me.vip

import com.blankj.utilcode.util.ToastUtils

class ExceptionMessageToast(private val e: Exception) {

    fun show() { ToastUtils.showShort(e.message) }

}
