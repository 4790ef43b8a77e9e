/*
 * Builds the lock settings screen: onCreate reads each option from the default SPUtils store,
 * shows it in the layout's views and attaches a click or switch listener that writes the new value
 * back under the same key. Changes to the custom lock text and to the countdown name or date also
 * refresh the matching home-screen widget. Changing the unlock password goes through
 * LockViewModel: the dialogs call refreshForceUnlockPwd, and the forceUnlockPwd observer stores
 * and shows the result and offers to share it. Local vars captured by the listeners, such as the
 * background URL and the unlock count, hold the latest choice so that reopened dialogs start from
 * it.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.setting

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItems
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.evdador.timemanager.OnNegativeClickListener
import com.evdador.timemanager.OnPositiveClickListener
import com.evdador.timemanager.R
import com.evdador.timemanager.Ringtones
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.mvvm.view.custom.dialog.NumberPickerDialog
import com.evdador.timemanager.mvvm.view.custom.dialog.TipDialog
import com.evdador.timemanager.mvvm.view.tab1lock.BgBottomSheetDialogFragment
import com.evdador.timemanager.mvvm.view.tab5me.vip.IntentKeys
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIP2Activity
import com.evdador.timemanager.mvvm.view.widget.DenyUninstallAppWidget
import com.evdador.timemanager.mvvm.view.widget.DenyUninstallAppWidget3
import com.evdador.timemanager.mvvm.viewmodel.LockViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.utils.MyUtil
import kotlinx.android.synthetic.main.activity_lock_setting.*
import java.util.Calendar

/**
 * Screen with no public API of its own; all of its state is set up in onCreate and lives in the
 * stored preferences and the listener closures.
 */
class LockSettingActivity : ThemeActivity() {
    private lateinit var viewModel: LockViewModel

    /**
     * Sends the password as plain text through the system share chooser, with the app name and
     * package name in the message so that the person receiving it knows what it unlocks; both the
     * share button and the post-change prompt use it.
     */
    private fun shareLockPassword(pwd: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/*"
        intent.putExtra(Intent.EXTRA_TEXT, "我在用【" + AppUtils.getAppName() + "】http://a.app.qq.com/o/simple.jsp?pkgname=" + AppUtils.getAppPackageName() + " 管理手机使用时间，请帮我保管解锁密码：" + pwd + "。")
        startActivity(Intent.createChooser(intent, "分享到"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_setting)
        // The view model comes straight from the factory's create call rather than a
        // ViewModelProvider, so each onCreate works with whatever instance create returns.
        viewModel =
                ViewModelFactories.getFactory(applicationContext).create(LockViewModel::class.java)
        iv_setting_return.setOnClickListener { finish() }
        // An empty stored value means no custom text, and the view then shows the placeholder
        // instead of a blank.
        val myWord = SPUtils.getInstance().getString("jkjklhjhjkhjhjkhkjhjklj2", "")
        if (myWord.isEmpty()) {
            tv_my_word.text = "空"
        } else {
            tv_my_word.text = myWord
        }
        // The input allows empty text, and submitting it clears the stored key instead of keeping
        // the old text; in both cases the widget is then redrawn so that it matches the new value.
        btn_my_word.setOnClickListener {
            MaterialDialog(this).cornerRadius(8f)
                    .title(text = "个性锁机语")
                    .input(
                            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                            allowEmpty = true,
                            callback = { _, inputText ->
                                if (inputText.toString().isEmpty()) {
                                    tv_my_word.text = "空"
                                    SPUtils.getInstance().put("jkjklhjhjkhjhjkhkjhjklj2", "")
                                } else {
                                    tv_my_word.text = inputText.toString()
                                    SPUtils.getInstance().put("jkjklhjhjkhjhjkhkjhjklj2", inputText.toString())
                                }
                                DenyUninstallAppWidget.updateWidget(this@LockSettingActivity, AppWidgetManager.getInstance(this@LockSettingActivity))
                            }
                    ).positiveButton(text = "确定")
                    .negativeButton(text = "取消").show()
        }
        // A var because the selection listener below replaces it, so the next bottom sheet opens
        // with the most recently chosen image marked as current.
        var bg = SPUtils.getInstance().getString("ghjkddkd73jdhjkhkjhjklj2", "https://assets.example/bg/33.webp")
        // 初始加载背景图
        Glide.with(this).load(bg).into(iv_background)
        btn_background.setOnClickListener {
            val bgBottomSheetDialog = BgBottomSheetDialogFragment.newInstance(bg)
            bgBottomSheetDialog.setOnImageSelectedListener(object : BgBottomSheetDialogFragment.OnImageSelectedListener {
                override fun onImageSelected(imgUrl: String) {
                    // Saved before the image reloads, so the choice persists even if loading
                    // fails.
                    bg = imgUrl
                    SPUtils.getInstance().put("ghjkddkd73jdhjkhkjhjklj2", bg)
                    Glide.with(this@LockSettingActivity).load(bg).into(iv_background)
                }
            })
            bgBottomSheetDialog.show(
                supportFragmentManager, "BgBottomSheetDialogFragment"
            )
        }
        // The state is restored before the listener is attached, so restoring it does not write
        // the key back or run the visibility toggle.
        switch_daoshuri.isChecked = SPUtils.getInstance().getBoolean("ghjkgjjhjy667687hkjhjklj2", false)
        if (switch_daoshuri.isChecked) {
            btn_daoshuri_name.visibility = View.VISIBLE
            btn_daoshuri_date.visibility = View.VISIBLE
        } else {
            btn_daoshuri_name.visibility = View.GONE
            btn_daoshuri_date.visibility = View.GONE
        }
        tv_daoshuri_name.text = SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj21", "高考")
        tv_daoshuri_date.text = SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj22", "07/07/2020")
        // The name and date rows are shown only while the countdown is on; their stored values are
        // kept when it is turned off.
        switch_daoshuri.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            SPUtils.getInstance().put("ghjkgjjhjy667687hkjhjklj2", isChecked)
            if (isChecked) {
                btn_daoshuri_name.visibility = View.VISIBLE
                btn_daoshuri_date.visibility = View.VISIBLE
            } else {
                btn_daoshuri_name.visibility = View.GONE
                btn_daoshuri_date.visibility = View.GONE
            }
        }
        btn_daoshuri_name.setOnClickListener {
            val dialog = MaterialDialog(this).cornerRadius(8f)
                    .title(text = "倒数日名称")
            // allowEmpty is false, so the stored countdown name is never set to an empty string
            // from this dialog.
            dialog.input(
                    allowEmpty = false,
                    callback = { _, inputText ->
                        tv_daoshuri_name.text = inputText.toString()
                        SPUtils.getInstance().put("ghjkgjjhjy667687hkjhjklj21", inputText.toString())
                        DenyUninstallAppWidget3.updateCountdownWidget(this@LockSettingActivity, AppWidgetManager.getInstance(this@LockSettingActivity))
                    }
            ).positiveButton(text = "确定")
                    .negativeButton(text = "取消").show()
        }
        btn_daoshuri_date.setOnClickListener {
            val dialog = MaterialDialog(this).cornerRadius(8f)
            dialog.datePicker { _, dateTime ->
                val format = (dateTime[Calendar.MONTH] + 1).toString() + "/" + dateTime[Calendar.DAY_OF_MONTH] + "/" + dateTime[Calendar.YEAR]
                tv_daoshuri_date.text = format
                SPUtils.getInstance().put("ghjkgjjhjy667687hkjhjklj22", format)
                DenyUninstallAppWidget3.updateCountdownWidget(this@LockSettingActivity, AppWidgetManager.getInstance(this@LockSettingActivity))
            }
            dialog.show()
        }
        // A var so that the picker callback can update it and the next picker opens at the last
        // chosen value instead of the one read at start.
        var unlockCount = SPUtils.getInstance().getInt("l;kl;k;lk;lk;lk;lk", 3)
        val c = Calendar.getInstance()
        // The used-count key is per calendar month with an unpadded month, for example the year, a
        // dash and "1" for January, so the count starts again at 0 each month; this screen only
        // reads it.
        val key = c.get(Calendar.YEAR).toString() + "-" + (c.get(Calendar.MONTH) + 1)
        val usedUnlockCount = SPUtils.getInstance().getInt(key, 0)
        tv_max_unlock_used.text = "已用" + usedUnlockCount + "次"
        tv_max_unlock_count.text = unlockCount.toString() + "次"
        // 判断是否是会员
        var maxUnlockCount = 0
        // The picker ceiling is fixed here once per onCreate, 10 for VIP and 3 otherwise, so a VIP
        // change made elsewhere only takes effect when the activity is created again.
        if (MyUtil.isVIP(applicationContext)) {
            tv_vip_flag_unlock.visibility = View.GONE
            maxUnlockCount = 10
        } else {
            tv_vip_flag_unlock.visibility = View.VISIBLE
            // Non-VIP users can tap the tag to open the VIP page, and the extra tells that page
            // this card was the source.
            tv_vip_flag_unlock.setOnClickListener {
                val intent =  Intent(this, VIP2Activity::class.java)
                intent.putExtra(IntentKeys.vipSource(), "LockSettingActivityCard")
                startActivity(intent)
            }
            maxUnlockCount = 3
        }
        btn_max_unlock_count.setOnClickListener {
            val intPickerDialog = NumberPickerDialog(this)
            // The picker range is 0 up to the VIP-based ceiling, and it opens at the current
            // count.
            intPickerDialog.setMaxValue(maxUnlockCount)
            intPickerDialog.setMinValue(0)
            intPickerDialog.setCurrentValue(unlockCount)
            intPickerDialog.setOnNumberSelected(object : NumberPickerDialog.OnNumberSelectedListener {
                override fun onNumberSelected(value: Int) {
                    unlockCount = value
                    SPUtils.getInstance().put("l;kl;k;lk;lk;lk;lk", value)
                    tv_max_unlock_count.text = "$value"+"次"
                    // The hint about unlocking at 0 is shown after every selection, whatever value
                    // was picked.
                    ToastUtils.showLong("需要同时将罚金金额设为0元才可使用0元解锁")
                }
            })
            intPickerDialog.show()
        }
        // Same order as the countdown switch: the saved state is applied before the listener
        // exists, so restoring it causes no write.
        if (SPUtils.getInstance().getBoolean("hjkhjhjh4jhhjhjhdhjkshdjks3jk4hjk3h", false)) {
            switch_allow_pwd.isChecked = true
            btn_force_unlock_pwd.visibility = View.VISIBLE
        } else {
            switch_allow_pwd.isChecked = false
            btn_force_unlock_pwd.visibility = View.GONE
        }
        switch_allow_pwd.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            SPUtils.getInstance().put("hjkhjhjh4jhhjhjhdhjkshdjks3jk4hjk3h", isChecked)
            if (isChecked) {
                btn_force_unlock_pwd.visibility = View.VISIBLE
            } else {
                btn_force_unlock_pwd.visibility = View.GONE
            }
        }
        // Shows an empty field when no password has been saved yet.
        tv_force_unlock_pwd.text = SPUtils.getInstance().getString("jkjkljkljkljkjk2jkl2jklj2", "").toString()
        // 设置解锁密码
        btn_force_unlock_pwd.setOnClickListener {
            // One dialog offers both actions: its positive button shares the current password and
            // its negative button opens the change dialog.
            val dialog = TipDialog(this)
            dialog.setTitle("温馨提示")
            dialog.setMessage("请选择您想要的操作")
            dialog.setPositiveButton("分享密码", object : OnPositiveClickListener {
                override fun onclick() {
                    // When no password is stored, sharing falls back to a fixed default string
                    // instead of an empty one.
                    val pwd = SPUtils.getInstance().getString("jkjkljkljkljkjk2jkl2jklj2", "OFFPHONE")
                    shareLockPassword(pwd)
                }
            })
            dialog.setNegativeButton("更改密码", object : OnNegativeClickListener {
                override fun onclick() {
                    MaterialDialog(this@LockSettingActivity).cornerRadius(8f)
                            .title(text = "设置解锁密码")
                            .input(
                                    hint = "仅支持英文字母或数字",
                                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                                    maxLength = 128,
                                    allowEmpty = false,
                                    callback = { _, inputText ->
                                        viewModel.refreshForceUnlockPwd(inputText.toString())
                                    }
                            ).positiveButton(text = "确定")
                            .negativeButton(text = "随机生成") {
                                // The button labeled for random generation passes an empty string
                                // instead of typed text; what the view model makes of it is
                                // decided there. The confirm path cannot pass empty, because
                                // allowEmpty is false.
                                viewModel.refreshForceUnlockPwd("")
                            }.show()
                }
            })
            dialog.show()
        }
        // Only state 0 is handled, and data is then asserted non-null; the view, the store and the
        // share prompt are all updated from this single result, so both change paths save through
        // here.
        viewModel.forceUnlockPwd.observe(this, Observer {
            if (0 == it.state) {
                tv_force_unlock_pwd.text = it.data!!.pwd
                SPUtils.getInstance().put("jkjkljkljkljkjk2jkl2jklj2", it.data!!.pwd)
                val dialog = TipDialog(this)
                dialog.setTitle("温馨提示")
                dialog.setMessage("是否分享给朋友帮忙保存？")
                dialog.setPositiveButton("分享密码", object : OnPositiveClickListener {
                    override fun onclick() {
                        // it here is the observed result captured by the outer lambda, so the
                        // password shared is the one just saved.
                        shareLockPassword(it.data!!.pwd)
                    }
                })
                dialog.setNegativeButton("先不分享", object : OnNegativeClickListener {
                    override fun onclick() {
                    }
                })
                dialog.show()
            }
        })
        // 罚金金额
        tv_financial_punish.text = SPUtils.getInstance().getInt("jhjkhjkh4jkh4jkh4jkh4", 5).toString() + "元"
        // The money dialog is given the text view to update; the flag key is set to true as soon
        // as the button is tapped, before any amount is chosen.
        btn_financial_punish.setOnClickListener {
            MyUtil.forceShowChooseMoneyDialog(this, tv_financial_punish)
            SPUtils.getInstance().put("sjkjkjekljkrjkfd", true)
        }
        val tvVoiceStart = tv_start_ringtone
        // The stored value is an index into Ringtones.names(), with 3 as the default, so that
        // list's order must stay stable or saved choices will point to different sounds.
        var voiceStart = SPUtils.getInstance().getInt("jkjkljkl32323222222222222323kl2jklj2", 3)
        tvVoiceStart.text = Ringtones.names()[voiceStart]
        // 锁机试听
        btn_start_ringtone.setOnClickListener {
            val dialog = MaterialDialog(this).cornerRadius(8f)
            dialog.listItems(items = Ringtones.names().toList()) { _, index, item ->
                voiceStart = index
                tvVoiceStart.text = item
                SPUtils.getInstance().put("jkjkljkl32323222222222222323kl2jklj2", index)
            }
            dialog.show()
        }
        // 解锁试听
        val tvVoiceEnd = tv_end_ringtone
        // Uses the same index scheme and default as the lock sound, under its own key.
        var voiceEnd = SPUtils.getInstance().getInt("jkjkljkl5435435435jkl2sdsdsdsdsdsdsjklj2", 3)
        tvVoiceEnd.text = Ringtones.names()[voiceEnd]
        btn_end_ringtone.setOnClickListener {
            val dialog = MaterialDialog(this).cornerRadius(8f)
            dialog.listItems(items = Ringtones.names().toList()) { _, index, item ->
                voiceEnd = index
                tvVoiceEnd.text = item
                SPUtils.getInstance().put("jkjkljkl5435435435jkl2sdsdsdsdsdsdsjklj2", index)
            }
            dialog.show()
        }
        // 锁机震动
        var startShakeItems = listOf("0秒", "1秒", "2秒", "3秒", "4秒", "5秒")
        // The duration is stored in milliseconds and shown in whole seconds, so 3000 is shown as
        // "3秒".
        tv_start_shake.text = (SPUtils.getInstance().getLong("jkjkljkl323232323kl2jklj2aaaa2", 0L) / 1000).toString() + "秒"
        btn_start_shake.setOnClickListener {
            val dialog = MaterialDialog(this@LockSettingActivity).cornerRadius(8f)
            dialog.listItems(items = startShakeItems) { _, index, item ->
                tv_start_shake.text = item
                // The list position equals the seconds shown, so choosing index 3 stores 3000 ms;
                // the item labels must stay in step with their positions.
                SPUtils.getInstance().put("jkjkljkl323232323kl2jklj2aaaa2", index * 1000.toLong())
            }
            dialog.show()
        }
        // 解锁震动
        var endShakeItems = listOf("0秒", "1秒", "2秒", "3秒", "4秒", "5秒")
        tv_end_shake.text = (SPUtils.getInstance().getLong("jkjkljkl5435435435jkl2jklj2ssss2", 0L) / 1000).toString() + "秒"
        btn_end_shake.setOnClickListener {
            val dialog = MaterialDialog(this@LockSettingActivity).cornerRadius(8f)
            dialog.listItems(items = endShakeItems) { _, index, item ->
                tv_end_shake.text = item
                // Uses the same index-to-milliseconds rule as the lock vibration, so index 5
                // stores 5000 ms.
                SPUtils.getInstance().put("jkjkljkl5435435435jkl2jklj2ssss2", index * 1000.toLong())
            }
            dialog.show()
        }
        // 允许打卡
        if (SPUtils.getInstance().getBoolean("hjkhjhjh4jh3jk4hjk3h2", true)) {
            switch_allow_auto_launch.isChecked = true
            btn_allow_notify_punch.visibility = View.VISIBLE
        } else {
            switch_allow_auto_launch.isChecked = false
            btn_allow_notify_punch.visibility = View.GONE
        }
        switch_allow_auto_launch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            SPUtils.getInstance().put("hjkhjhjh4jh3jk4hjk3h2", isChecked)
            if (isChecked) {
                btn_allow_notify_punch.visibility = View.VISIBLE
            } else {
                btn_allow_notify_punch.visibility = View.GONE
            }
        }
        // Defaults to true and is saved on each change, separately from the parent switch, so
        // hiding the row keeps its last value.
        switch_allow_notify_punch.isChecked = SPUtils.getInstance().getBoolean("hfhdshfjkhserbebre", true)
        switch_allow_notify_punch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            SPUtils.getInstance().put("hfhdshfjkhserbebre", isChecked)
        }
    }
}
