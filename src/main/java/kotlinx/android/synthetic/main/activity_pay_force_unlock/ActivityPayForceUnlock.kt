/*
 * Accessors for the pay screen's notice text and its Alipay and WeChat Pay MaterialButtons, looked
 * up with findViewById on every read.
 */
package kotlinx.android.synthetic.main.activity_pay_force_unlock

import android.app.Activity
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.evdador.timemanager.R

val Activity.tv_pay_notice: TextView get() = findViewById(R.id.tv_pay_notice)
val Activity.btn_vip_alipay: MaterialButton get() = findViewById(R.id.btn_vip_alipay)
val Activity.btn_vip_wxpay: MaterialButton get() = findViewById(R.id.btn_vip_wxpay)
