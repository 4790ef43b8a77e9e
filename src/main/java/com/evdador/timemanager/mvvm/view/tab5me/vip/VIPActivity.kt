/*
 * Shows the VIP membership screen and keeps its purchase button in step with a cached integer
 * state stored under SPUtils key "jmhkjhktygjhjkhj". The values 0, 1 and 2 select the button label
 * and decide whether the buy and gift-code actions run or show a toast. Redeeming a gift code
 * calls the API on the IO dispatcher, then re-fetches account state and overwrites several cached
 * SPUtils values on the main thread. The label is read again on every onResume and whenever a
 * "payForVipFinish" event arrives. A help dialog for missing VIP offers a full logout that leads
 * to the login screen.
 */
package com.evdador.timemanager.mvvm.view.tab5me.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.ClickCallback
import com.evdador.timemanager.ContactClickCallback
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.view.LoginActivity
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.mvvm.view.custom.dialog.MessageDialog
import com.evdador.timemanager.utils.MyToastUtil
import com.evdador.timemanager.utils.isLockRunning
import com.evdador.timemanager.utils.logoutAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VIPActivity : ThemeActivity() {

    /** 刷新开通按钮文字 */
    private fun refreshVipButton() {
        // A missing key defaults to 0, which gives "立即开通". Any value other than 0, 1 or 2 matches
        // no branch and leaves the current button text unchanged.
        when (SPUtils.getInstance().getInt("jmhkjhktygjhjkhj", 0)) {
            0 -> {
                findViewById<TextView>(R.id.btn_vip_open).text = "立即开通"
            }

            1 -> {
                findViewById<TextView>(R.id.btn_vip_open).text = "立即续费"
            }

            2 -> {
                findViewById<TextView>(R.id.btn_vip_open).text = "已开通"
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
        // Opens a help dialog for users who cannot see their VIP; its two buttons lead to re-login
        // or to a second dialog of contact details.
        findViewById<TextView>(R.id.tv_miss_vip).setOnClickListener {
            val messageDialog: MessageDialog = MessageDialog(this)
            messageDialog.setTitle("温馨提示")
            messageDialog.setMessage("VIP与账号绑定，几乎不会丢失，丢失的原因99%都是用户登录错账号，请您尝试使用其他登录方式，查看VIP是否存在，若四种登录方式都已尝试，仍无VIP，请回忆一下是否这期间更换过手机号或QQ、微信号，若依然没有，请到“问题反馈中”按照里面的联系方式联系官方处理。")
            messageDialog.setMessageGravity(Gravity.START)
            messageDialog.setPositiveButton("重新登录", object : ClickCallback {
                override fun onclick() {
                    // Logout is refused while isLockRunning() reports an active lock, so the
                    // session stays in place until the lock ends.
                    if (isLockRunning()) {
                        MyToastUtil.showInfo(applicationContext, "锁机结束后才可退出登录")
                    } else {
                        // The coroutine runs logoutAll on IO and waits for it, then resumes on
                        // Main. Navigation therefore happens only after logout has finished, and
                        // the UI calls stay on the main thread.
                        lifecycleScope.launch(Dispatchers.Main) {
                            withContext(Dispatchers.IO) {
                                logoutAll()
                            }
                            //跳转到登录页面
                            startActivity(Intent(this@VIPActivity, LoginActivity::class.java))
                            //关闭主页
                            LiveEventBus.get("closeMainActivity", String::class.java).post("")
                            // The "closeMainActivity" event is posted before this screen finishes,
                            // so the back stack does not keep the logged-in main screen behind the
                            // login page.
                            finish()
                        }
                    }
                }
            })
            messageDialog.setNegativeButton("联系官方", object : ContactClickCallback {
                override fun onclick() {
                    val contactDialog: MessageDialog = MessageDialog(this@VIPActivity)
                    contactDialog.setTitle("联系方式")
                    contactDialog.setMessage("邮箱：contact@mail.example\nQQ：123456789\n微信：demo_wechat")
                    // The cancel callback has an empty body, so cancelling this dialog runs no
                    // extra code here.
                    contactDialog.setCancelCallback(object : ClickCallback {
                        override fun onclick() {
                        }
                    })
                    contactDialog.show()
                }
            })
            messageDialog.show()
        }
        findViewById<TextView>(R.id.btn_vip_open).setOnClickListener {
            // Only state 2 is blocked. States 0, 1 and any other value open VIP2Activity, tagged
            // through IntentKeys.vipSource() with this screen as the source.
            if (SPUtils.getInstance()
                    .getInt("jmhkjhktygjhjkhj", 0) == 2
            ) {
                MyToastUtil.showInfo(applicationContext, "您已经是尊贵的永久版用户，无需重复开通")
            } else {
                startActivity(Intent(this, VIP2Activity::class.java).putExtra(IntentKeys.vipSource(), "VIPActivity"))
            }
        }
        findViewById<ImageView>(R.id.iv_return_vip).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_duihuanma).setOnClickListener {
            // Unlike the button label, only 0 and 1 open the redeem dialog; any other value except
            // 2 does nothing on tap.
            when (SPUtils.getInstance().getInt("jmhkjhktygjhjkhj", 0)) {
                2 -> {
                    MyToastUtil.showInfo(applicationContext, "您已经是尊贵的永久版用户，无需重复开通")
                }

                0, 1 -> {
                    MaterialDialog(this).show {
                        cornerRadius(8f)
                        title(text = "礼品码兑换")
                        // The input callback receives the entered text once the dialog's positive
                        // action fires. The network work is launched on IO because the API calls
                        // are made directly inside this coroutine.
                        input(hint = "请输入兑换码") { _, inputText ->
                            lifecycleScope.launch(Dispatchers.IO) {
                                try {
                                    val giftCodeResponse =
                                        ApiClient.api().duihuanma(inputText.toString())
                                    // Example: code 200 gives a success toast, then a second
                                    // request through refreshState() fetches the updated account.
                                    // Any other code shows the server's msg, and no state is
                                    // refreshed.
                                    if (giftCodeResponse.code == 200) {
                                        withContext(Dispatchers.Main) {
                                            ExchangeResultToast().show()
                                        }
                                        // This request runs only after the redeem call has
                                        // succeeded, so the state it returns already reflects the
                                        // redeemed code.
                                        val refreshStateResponse = ApiClient.api().refreshState()
                                        withContext(Dispatchers.Main) {
                                            if (refreshStateResponse.code == 200) {
                                                // The five puts overwrite the cached account fields
                                                // in order, and the first one dereferences data with
                                                // !!. The new value under "jmhkjhktygjhjkhj" reaches
                                                // the button label the next time refreshVipButton
                                                // runs.
                                                SPUtils.getInstance().put(
                                                    "gjhggkgggkjkjhkj",
                                                    refreshStateResponse.data!!.username
                                                )
                                                SPUtils.getInstance()
                                                    .put(
                                                        "jmhkjhktygjhjkhj",
                                                        refreshStateResponse.data.vipState
                                                    )
                                                SPUtils.getInstance()
                                                    .put(
                                                        "jmhhjhjhjkhjkhjkhjkhjkhj",
                                                        refreshStateResponse.data.vipEndTime
                                                    )
                                                SPUtils.getInstance()
                                                    .put(
                                                        "jsjskskdkdjeud",
                                                        refreshStateResponse.data.avatar
                                                    )
                                                SPUtils.getInstance().put(
                                                    "jkjkljkljkljkjk2jkl2jklj2",
                                                    refreshStateResponse.data.unlockPwd
                                                )
                                            } else {
                                                MyToastUtil.showError(
                                                    applicationContext,
                                                    giftCodeResponse.msg
                                                )
                                            }
                                        }
                                    } else {
                                        withContext(Dispatchers.Main) {
                                            ToastUtils.showShort(giftCodeResponse.msg)
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Any exception from either request or from the cache writes
                                    // is caught here, and its message is shown on the main thread
                                    // instead of crashing the coroutine.
                                    withContext(Dispatchers.Main) {
                                        ToastUtils.showShort(e.message)
                                    }
                                }
                            }
                        }
                        positiveButton(text = "兑换")
                        negativeButton(text = "取消")
                    }
                }
            }
        }
        //观察支付行为
        LiveEventBus.get("payForVipFinish", String::class.java).observe(this, object : Observer<String>{
            override fun onChanged(t: String) {
                // A finished payment can change the cached state, so the label is recomputed from
                // SPUtils.
                refreshVipButton()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The label is recomputed on every resume, so returning from VIP2Activity or another
        // screen shows the latest cached state.
        refreshVipButton()
    }
}
