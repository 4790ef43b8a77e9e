/*
 * Toasts the msg of the response in the Ref box, read when show runs; an empty box throws.
 */
package com.evdador.timemanager.mvvm.view.tab5me.vip

import com.blankj.utilcode.util.ToastUtils
import kotlin.jvm.internal.Ref
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse

class ApiMessageToast(private val responseRef: Ref.ObjectRef<ApiResponse<*>>) {

    fun show() { ToastUtils.showShort(responseRef.element!!.msg) }

}
