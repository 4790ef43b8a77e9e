/*
 * Shows a dialog with two payment buttons, reports the chosen button to a PayTypeListener as an
 * integer code and closes. The constructor used decides the host whose fragment manager
 * showNormalDialog uses. onCreateView inflates the layout into payView, onViewCreated wires the
 * buttons, and onStart widens the window to 90% of the screen width.
 */
package com.evdador.timemanager.mvvm.view.custom.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.evdador.timemanager.R

/**
 * 选择支付方式对话框
 */
class PayTypeDialog : DialogFragment {
    private var activity: AppCompatActivity? = null
    private var fragment: Fragment? = null
    private var payTypeListener: PayTypeListener? = null
    /**
     * Assigned in onCreateView. onViewCreated finds the buttons through it, so it must run after
     * onCreateView.
     */
    private lateinit var payView: View

    constructor()

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    constructor(activity: AppCompatActivity) : this() {
        this.activity = activity
    }

    /**
     * 选择支付方式的回调
     */
    fun setPayTypeListener(payTypeListener: PayTypeListener) {
        this.payTypeListener = payTypeListener
    }

    /**
     * 显示dialog
     */
    fun showNormalDialog() {
        // Each constructor sets at most one host, so at most one show call runs. With the no-arg
        // constructor nothing is shown.
        activity?.let {
            show(
                it.supportFragmentManager,
                "NormalDialog"
            )
        }
        fragment?.let {
            show(
                it.requireFragmentManager(),
                "NormalDialog"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        payView = inflater.inflate(R.layout.dialog_select_pay_type, container, false)
        return payView
    }

    override fun onStart() {
        val params = dialog!!.window!!.attributes
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        // For example, a 720 px wide screen gives a 648 px dialog.
        params.width = (width * 0.9f).toInt()
        dialog!!.window!!.attributes = params
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        payView.findViewById<MaterialButton>(R.id.btn_pay_type_alipay).setOnClickListener {
            // Sends code 0 for this button, as the interface documents. The dialog is dismissed
            // even when no listener is set.
            payTypeListener?.onPayTypeSelected(0)
            dismiss()
        }

        payView.findViewById<MaterialButton>(R.id.btn_pay_type_wx).setOnClickListener {
            // Sends code 1 for this button.
            payTypeListener?.onPayTypeSelected(1)
            dismiss()
        }
    }


    /**
     * 支付方式的接口
     */
    interface PayTypeListener {

        /**
         * 选择支付方式的回调
         * @param type 0=支付宝支付, 1=微信支付
         */
        fun onPayTypeSelected(type: Int)
    }
}
