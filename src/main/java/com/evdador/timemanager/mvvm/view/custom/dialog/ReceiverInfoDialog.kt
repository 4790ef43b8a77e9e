/*
 * Shows a dialog that collects a receiver's name, phone and address and reports them through
 * DeliveryInfoListener. The fields are prefilled from SPUtils in onViewCreated, and whatever they
 * hold is written back in onDismiss, so the stored text round-trips between shows. The dialog is
 * shown through the fragment manager of whichever host was passed to a constructor. The host's
 * listener should be set before a button is pressed, since each button acts only through it.
 */
package com.evdador.timemanager.mvvm.view.custom.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.DialogInterface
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
 * With the no-argument constructor, neither fragment nor activity is set, so showDialog shows
 * nothing.
 */
class ReceiverInfoDialog() : DialogFragment() {

    private lateinit var rootView: View

    private var listener: DeliveryInfoListener? = null
    private var fragment: Fragment? = null
    private var activity: AppCompatActivity? = null

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    constructor(activity: AppCompatActivity) : this() {
        this.activity = activity
    }

    interface DeliveryInfoListener {
        fun onDeliveryInfoSubmitted(name: String, phone: String, address: String)
    }

    fun setListener(listener: DeliveryInfoListener) {
        this.listener = listener
    }

    /**
     * Only one host is ever set, because each secondary constructor sets just its own field, so at
     * most one show call runs.
     */
    fun showDialog() {
        activity?.let {
            super.show(it.supportFragmentManager, "NormalDialog")
        }
        fragment?.let {
            super.show(it.requireFragmentManager(), "NormalDialog")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The transparent window background lets the inflated layout's own background and shape
        // show. This line requires both dialog and window to be non-null.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // rootView is assigned here, and onViewCreated, onDismiss and the click handlers all read
        // it afterwards.
        rootView = inflater.inflate(R.layout.dialog_receiver_info, container, false)
        return rootView
    }

    // Persist the entered receiver info so it is prefilled next time
    override fun onDismiss(dialog: DialogInterface) {
        // This runs on every dismissal, including cancel, skip and decline, so empty or partial
        // text is saved too.
        super.onDismiss(dialog)

        SPUtils.getInstance().put(
            "giftdjkljskdjkls",
            rootView.findViewById<EditText>(R.id.et_receiver_name).text.toString()
        )
        SPUtils.getInstance().put(
            "giftdjkljskdjklsdsdsd",
            rootView.findViewById<EditText>(R.id.et_receiver_phone).text.toString()
        )
        SPUtils.getInstance().put(
            "giftdjkljskdjklsdsdsde32e3",
            rootView.findViewById<EditText>(R.id.et_receiver_address).text.toString()
        )

    }

    // 在 Fragment 的 onStart() 方法中调整尺寸
    override fun onStart() {
        val window = dialog!!.window
        val params = window!!.attributes
        val metric = resources.displayMetrics
        // For example, a 1080 px wide screen gives a width of 972 px.
        params.width = (metric.widthPixels * 0.9f).toInt() // 90% 屏幕宽度
        // The attributes are assigned before super.onStart, which is where DialogFragment shows
        // the dialog, so it opens at this width.
        dialog!!.window!!.attributes = params
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty string is the default, so the first show starts with blank fields.
        rootView.findViewById<EditText>(R.id.et_receiver_name).setText(SPUtils.getInstance().getString("giftdjkljskdjkls",""))
        rootView.findViewById<EditText>(R.id.et_receiver_phone).setText(SPUtils.getInstance().getString("giftdjkljskdjklsdsdsd",""))
        rootView.findViewById<EditText>(R.id.et_receiver_address).setText(SPUtils.getInstance().getString("giftdjkljskdjklsdsdsde32e3",""))

        rootView.findViewById<MaterialButton>(R.id.btn_delivery_ok)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // All validation sits inside this let block. Without a listener, OK does
                    // nothing and the dialog stays open.
                    listener?.let { listener ->
                        val name = rootView.findViewById<EditText>(R.id.et_receiver_name).text.toString()
                        // The checks run in the order name, phone, address, and the first empty
                        // field stops submission with a toast naming that field.
                        if (name.isEmpty()) {
                            ToastUtils.showShort("请先填写收件人姓名")
                            return
                        }

                        val phone = rootView.findViewById<EditText>(R.id.et_receiver_phone).text.toString()
                        if (phone.isEmpty()) {
                            ToastUtils.showShort("请先填写收件人电话")
                            return
                        }

                        val address = rootView.findViewById<EditText>(R.id.et_receiver_address).text.toString()
                        if (address.isEmpty()) {
                            ToastUtils.showShort("请先填写收件人地址")
                            return
                        }

                        // An address of 5 or fewer characters is rejected as not detailed enough.
                        // For example, a 5-character address fails here, while a 6-character one
                        // passes.
                        if (address.length <= 5) {
                            ToastUtils.showShort("请填写详细的收件人地址")
                            return
                        }

                        listener.onDeliveryInfoSubmitted(
                            name,
                            phone,
                            address
                        )
                        // Dismissing triggers onDismiss, which persists the values that were just
                        // accepted.
                        dismiss()

                    }
                }
            })

        // This button defers shipping. It reports three empty strings and shows a toast saying
        // delivery can be requested later from the purchase records.
        rootView.findViewById<MaterialButton>(R.id.btn_delivery_jump)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener?.let { listener ->
                        listener.onDeliveryInfoSubmitted(
                            "", "", ""
                        )
                        ToastUtils.showLong("您选择了以后再发货，当您需要发货时，到购买记录中申请发货即可")
                    }
                    // The dialog closes even when no listener is set.
                    dismiss()
                }
            })

        // This button declines the gift. The listener receives the same empty strings as for
        // deferring, so the two choices look identical to it.
        rootView.findViewById<MaterialButton>(R.id.btn_delivery_no)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener?.let { listener ->
                        listener.onDeliveryInfoSubmitted(
                            "", "", ""
                        )
                        ToastUtils.showLong("您选择了不要赠品，但我们依然为您保留了以后补发的权利，在您以后想要时到购买记录中申请发货即可")
                    }
                    dismiss()
                }
            })
    }
}
