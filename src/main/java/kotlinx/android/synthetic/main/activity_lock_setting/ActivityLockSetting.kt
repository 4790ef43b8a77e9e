/*
 * Extension properties giving typed access to the lock settings screen's views by id. Each read
 * calls findViewById again, so nothing is cached. Reading one before a layout containing it is set
 * throws, since the non-null return type rejects a null lookup. A declared type that does not
 * match the widget fails with ClassCastException on read.
 */
package kotlinx.android.synthetic.main.activity_lock_setting

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.evdador.timemanager.R

val Activity.iv_setting_return: ImageView get() = findViewById(R.id.iv_setting_return)
/**
 * Rows named btn_ are LinearLayouts, most followed by the TextView that shows their value, as with
 * btn_my_word and tv_my_word.
 */
val Activity.btn_my_word: LinearLayout get() = findViewById(R.id.btn_my_word)
val Activity.tv_my_word: TextView get() = findViewById(R.id.tv_my_word)
/**
 * The background row pairs with an ImageView, not a TextView.
 */
val Activity.btn_background: LinearLayout get() = findViewById(R.id.btn_background)
val Activity.iv_background: ImageView get() = findViewById(R.id.iv_background)
/**
 * Properties named switch_ are SwitchMaterial toggles.
 */
val Activity.switch_daoshuri: SwitchMaterial get() = findViewById(R.id.switch_daoshuri)
val Activity.btn_daoshuri_name: LinearLayout get() = findViewById(R.id.btn_daoshuri_name)
val Activity.tv_daoshuri_name: TextView get() = findViewById(R.id.tv_daoshuri_name)
val Activity.btn_daoshuri_date: LinearLayout get() = findViewById(R.id.btn_daoshuri_date)
val Activity.tv_daoshuri_date: TextView get() = findViewById(R.id.tv_daoshuri_date)
/**
 * This row is followed by three TextViews: tv_vip_flag_unlock, tv_max_unlock_used and
 * tv_max_unlock_count.
 */
val Activity.btn_max_unlock_count: LinearLayout get() = findViewById(R.id.btn_max_unlock_count)
val Activity.tv_vip_flag_unlock: TextView get() = findViewById(R.id.tv_vip_flag_unlock)
val Activity.tv_max_unlock_used: TextView get() = findViewById(R.id.tv_max_unlock_used)
val Activity.tv_max_unlock_count: TextView get() = findViewById(R.id.tv_max_unlock_count)
val Activity.switch_allow_pwd: SwitchMaterial get() = findViewById(R.id.switch_allow_pwd)
val Activity.btn_force_unlock_pwd: LinearLayout get() = findViewById(R.id.btn_force_unlock_pwd)
val Activity.tv_force_unlock_pwd: TextView get() = findViewById(R.id.tv_force_unlock_pwd)
val Activity.btn_financial_punish: LinearLayout get() = findViewById(R.id.btn_financial_punish)
val Activity.tv_financial_punish: TextView get() = findViewById(R.id.tv_financial_punish)
val Activity.btn_start_ringtone: LinearLayout get() = findViewById(R.id.btn_start_ringtone)
val Activity.tv_start_ringtone: TextView get() = findViewById(R.id.tv_start_ringtone)
val Activity.btn_end_ringtone: LinearLayout get() = findViewById(R.id.btn_end_ringtone)
val Activity.tv_end_ringtone: TextView get() = findViewById(R.id.tv_end_ringtone)
/**
 * The shake rows mirror the ringtone rows above: a start pair and an end pair, each a LinearLayout
 * with its TextView.
 */
val Activity.btn_start_shake: LinearLayout get() = findViewById(R.id.btn_start_shake)
val Activity.tv_start_shake: TextView get() = findViewById(R.id.tv_start_shake)
val Activity.btn_end_shake: LinearLayout get() = findViewById(R.id.btn_end_shake)
val Activity.tv_end_shake: TextView get() = findViewById(R.id.tv_end_shake)
val Activity.switch_allow_auto_launch: SwitchMaterial get() = findViewById(R.id.switch_allow_auto_launch)
/**
 * The only btn_ row here whose companion is a switch rather than text.
 */
val Activity.btn_allow_notify_punch: LinearLayout get() = findViewById(R.id.btn_allow_notify_punch)
val Activity.switch_allow_notify_punch: SwitchMaterial get() = findViewById(R.id.switch_allow_notify_punch)
