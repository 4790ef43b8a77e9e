/*
 * Shows a dialog that collects a recipient's name, phone and address, prefilled from SPUtils
 * preferences and written back to them each time the dialog is dismissed. The constructor used
 * decides the host, and showNormalDialog shows through that host's fragment manager. onCreateView
 * inflates the layout into dialogView, onViewCreated fills the fields and wires the confirm
 * button, and onStart widens the window. The confirm button checks the fields in order, passes the
 * three values to the listener and then dismisses.
 */
package com.evdador.timemanager.mvvm.view.custom.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.button.MaterialButton
import com.evdador.timemanager.R

/**
 * 填写收货人地址对话框
 */
class DeliveryInfoDialog : DialogFragment {
    private var activity: AppCompatActivity? = null
    /**
     * Each constructor sets at most one of activity and fragment, so at most one show call in
     * showNormalDialog runs. An instance built with the no-arg constructor shows nothing.
     */
    private var fragment: Fragment? = null
    private var deliveryInfoListener: DeliveryInfoListener? = null
    /**
     * Assigned in onCreateView. onViewCreated and onDismiss look up the fields through it, so both
     * depend on onCreateView having run first.
     */
    private lateinit var dialogView: View

    constructor()

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    constructor(activity: AppCompatActivity) : this() {
        this.activity = activity
    }

    /**
     * 收货人地址回调
     */
    fun setDeliveryInfoListener(deliveryInfoListener: DeliveryInfoListener) {
        this.deliveryInfoListener = deliveryInfoListener
    }

    /**
     * 显示dialog
     */
    fun showNormalDialog() {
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
        // Makes the window background transparent, so only the inflated layout's own background is
        // visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView = inflater.inflate(R.layout.dialog_apply_delivery_info, container, false)
        return dialogView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Saves the fields whether the dialog was confirmed or cancelled, so the next show starts
        // with the last typed text. These keys must match the ones read in onViewCreated.
        SPUtils.getInstance().put("giftdjkljskdjkls",dialogView.findViewById<EditText>(R.id.et_receiver_name).text.toString())
        SPUtils.getInstance().put("giftdjkljskdjklsdsdsd",dialogView.findViewById<EditText>(R.id.et_receiver_phone).text.toString())
        SPUtils.getInstance().put("giftdjkljskdjklsdsdsde32e3",dialogView.findViewById<EditText>(R.id.et_receiver_address).text.toString())
    }

    override fun onStart() {
        val params = dialog!!.window!!.attributes
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        // The window gets 90% of the screen width, truncated to whole pixels: a 1080 px wide
        // screen gives 972 px.
        params.width = (width * 0.9f).toInt()
        dialog!!.window!!.attributes = params
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A key that has not been stored yet reads as an empty string, so on first use the fields
        // start blank.
        dialogView.findViewById<EditText>(R.id.et_receiver_name).setText(SPUtils.getInstance().getString("giftdjkljskdjkls",""))
        dialogView.findViewById<EditText>(R.id.et_receiver_phone).setText(SPUtils.getInstance().getString("giftdjkljskdjklsdsdsd",""))
        dialogView.findViewById<EditText>(R.id.et_receiver_address).setText(SPUtils.getInstance().getString("giftdjkljskdjklsdsdsde32e3",""))

        dialogView.findViewById<MaterialButton>(R.id.btn_delivery_ok).setOnClickListener {
            // With no listener set, this block is skipped, so a tap neither checks the fields nor
            // dismisses the dialog.
            deliveryInfoListener?.run {
                val name = dialogView.findViewById<EditText>(R.id.et_receiver_name).text.toString()
                // Fields are checked in the order name, phone, address. The first failing check
                // shows a toast and returns, leaving the dialog open.
                if(name.isEmpty()){
                    ToastUtils.showShort("请先填写收件人姓名")
                    return@setOnClickListener
                }
                val phone = dialogView.findViewById<EditText>(R.id.et_receiver_phone).text.toString()
                if(phone.isEmpty()){
                    ToastUtils.showShort("请先填写收件人电话")
                    return@setOnClickListener
                }
                val address = dialogView.findViewById<EditText>(R.id.et_receiver_address).text.toString()
                if(address.isEmpty()){
                    ToastUtils.showShort("请先填写收件人地址")
                    return@setOnClickListener
                }
                // Addresses of five characters or fewer are rejected: a 5-character address fails
                // and a 6-character one passes.
                if(address.length <=5){
                    ToastUtils.showShort("请填写详细的收件人地址")
                    return@setOnClickListener
                }
                this.onDeliveryInfoConfirmed(name,phone,address)
                // Dismissing runs onDismiss, which stores the confirmed values for the next time.
                dismiss()
            }
        }

    }

    /**
     * 收货信息的接口
     */
    interface DeliveryInfoListener {

        /**
         * @param name 收件人姓名
         * @param phone 收件人电话
         * @param address 收件人地址
         */
        fun onDeliveryInfoConfirmed(name: String,phone: String,address: String)
    }
}
