/*
 * Typed view accessors for the login screen. Each read calls findViewById again, and a missing id
 * throws because the return types are non-null. The cast to each declared type happens on every
 * read, so a mismatch with the layout only surfaces then.
 */
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.evdador.timemanager.R

val Activity.hsv_login: HorizontalScrollView get() = findViewById(R.id.hsv_login)
val Activity.textView76: TextView get() = findViewById(R.id.textView76)
/**
 * The QQ, WeChat and verification-code entries are TextViews, not buttons; only btn_login is a
 * MaterialButton.
 */
val Activity.btn_login_qq: TextView get() = findViewById(R.id.btn_login_qq)
val Activity.cardView2: CardView get() = findViewById(R.id.cardView2)
val Activity.et_phone: EditText get() = findViewById(R.id.et_phone)
val Activity.et_verify: EditText get() = findViewById(R.id.et_verify)
val Activity.btn_get_sms_verify_code: TextView get() = findViewById(R.id.btn_get_sms_verify_code)
val Activity.btn_get_voice_verify_code: TextView get() = findViewById(R.id.btn_get_voice_verify_code)
val Activity.btn_login: MaterialButton get() = findViewById(R.id.btn_login)
val Activity.btn_login_change: TextView get() = findViewById(R.id.btn_login_change)
val Activity.btn_login_wx: TextView get() = findViewById(R.id.btn_login_wx)
val Activity.cl_login_bottom_privacy: ConstraintLayout get() = findViewById(R.id.cl_login_bottom_privacy)
/**
 * rb_agreement is declared as an ImageView, so code using it works with ImageView whatever its
 * prefix suggests.
 */
val Activity.rb_agreement: ImageView get() = findViewById(R.id.rb_agreement)
val Activity.tv_login_privacy: TextView get() = findViewById(R.id.tv_login_privacy)
