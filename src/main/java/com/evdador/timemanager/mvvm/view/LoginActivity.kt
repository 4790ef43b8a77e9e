/*
 * Runs the login screen: a consent dialog, phone verification-code login and QQ or WeChat login
 * through UMShareAPI, all gated on the consent check box. Button handlers check input, show
 * loadingDialog and call LoginViewModel. Observers of its LiveData close the dialog, and on code
 * 200 saveLoginInfo stores the account fields in SPUtils and opens MainActivity. Social logins
 * pass through authListener, whose onComplete feeds socialLogin. Two coroutine tickers, created
 * with the activity and cancelled in onDestroy, drive the slowly scrolling background and the
 * one-minute lockout on requesting a new code.
 */
package com.evdador.timemanager.mvvm.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.evdador.timemanager.AppInitializer
import androidx.annotation.Keep
import com.evdador.timemanager.ProgressDialogFragment
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse
import com.evdador.timemanager.mvvm.model.net.api.LoginResponse
import com.evdador.timemanager.mvvm.model.repository.LoginRepository
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.mvvm.viewmodel.LoginViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.utils.getColorFromTheme
import com.evdador.timemanager.utils.hideAlpha
import com.evdador.timemanager.utils.showAlpha
import com.evdador.timemanager.utils.MyToastUtil
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.dialog_privacy.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

class LoginActivity : ThemeActivity(){
    private lateinit var repository: LoginRepository
    private lateinit var viewModel: LoginViewModel
    private lateinit var loadingDialog: ProgressDialogFragment
    /**
     * Set in onResume and cleared in onPause; the background loop reads it, so ticks that arrive
     * while paused are used up without scrolling.
     */
    private var moveBackground: Boolean = false //页面在前台时为true
    /**
     * Mirrors the consent check box; checkPrivacy blocks every login and code request while it is
     * false.
     */
    private var privacyChecked: Boolean = false
    /**
     * True while the social-login layout is shown; btn_login_change flips it together with the
     * alpha animations.
     */
    private var isMainPage = true
    @SuppressLint("ClickableViewAccessibility")
    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clears translucent bars, lays content out under the status and navigation bars, then
        // paints both bars transparent so the scrolling background shows behind them.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window!!.statusBarColor = Color.TRANSPARENT
        window!!.navigationBarColor = Color.TRANSPARENT

        setContentView(R.layout.activity_login)

        // The stored flag is inverted: true, which is also the default when it was never set,
        // means consent has not been given. A fresh install therefore starts unchecked and sees
        // the dialog below, and agreeing writes false.
        privacyChecked = !SPUtils.getInstance().getBoolean("agree_privacy_20200324", true)
        if(privacyChecked) {
            rb_agreement.setImageDrawable(resources.getDrawable(R.drawable.ic_check_box))
        }else{
            rb_agreement.setImageDrawable(resources.getDrawable(R.drawable.ic_unchecked_box))
        }

        // Each switch to checked runs AppInitializer and the share config. The choice is not
        // written to preferences here, so only the dialog's agree button records consent.
        rb_agreement.setOnClickListener {
            privacyChecked = !privacyChecked
            if(privacyChecked) {
                AppInitializer.initialize()
                setupShareConfig()
                rb_agreement.setImageDrawable(resources.getDrawable(R.drawable.ic_check_box))
            }else{
                rb_agreement.setImageDrawable(resources.getDrawable(R.drawable.ic_unchecked_box))
            }
        }

        // Shown only while consent is missing and not closable by tapping outside. Agree records
        // consent and runs the same setup as the check box; disagree finishes the activity.
        if(!privacyChecked) {
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null)
            val tvPrivacy = view.tv_content_privacy
            val privacyClauseContent = SpannableStringBuilder("亲爱的用户，欢迎您信任并使用不玩手机管家。我们依据相关法律制定了《用户协议》和《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，请您在同意之前仔细阅读并充分理解相关条款，方便您了解自己的相关权利。")
            // Offsets pick the two bracketed titles in this text: indices 32 to 37 for the
            // agreement and 39 to 44 for the privacy policy, with an exclusive end. Editing the
            // text means recounting them.
            privacyClauseContent.setSpan(AgreementSpan(this@LoginActivity), 32, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            privacyClauseContent.setSpan(PrivacySpan(this@LoginActivity), 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPrivacy.text = privacyClauseContent
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
            val privacyDialog = MaterialDialog(this)
                .cornerRadius(8f) // 圆角弹窗
                .cancelOnTouchOutside(false)
                .customView(R.layout.dialog_privacy, view, false)
            view.btn_privacy_agree.setOnClickListener {
                SPUtils.getInstance().put("agree_privacy_20200324", false)
                AppInitializer.initialize()
                setupShareConfig()
                privacyChecked = true
                rb_agreement.setImageDrawable(resources.getDrawable(R.drawable.ic_check_box))
                privacyDialog.dismiss()
            }

            view.btn_privacy_disagree.setOnClickListener {
                privacyDialog.dismiss()
                finish()
            }
            privacyDialog.show()
        }

        repository = LoginRepository.getInstance(applicationContext)
        viewModel = ViewModelFactories.getFactory(applicationContext).create(LoginViewModel::class.java)
        loadingDialog = ProgressDialogFragment(activity = this)
        // Returning true consumes every touch, so the user cannot scroll the background by hand
        // and only the ticker loop moves it.
        hsv_login.setOnTouchListener { _, _ -> true }
        // 背景自动滚动
        lifecycleScope.launch(Dispatchers.Main) {
            // Each 30 ms tick scrolls one pixel, about 33 pixels a second while resumed; the loop
            // ends when onDestroy cancels the channel.
            for (event in tickerChannel){
                if(moveBackground) {
                    hsv_login.scrollBy(1, 0)
                }
            }
        }

        btn_login_change.setOnClickListener {
            // On the main page the QQ button shows and the phone card is hidden. A tap fades the
            // phone card, the login button and the voice-code button in to 0.8, and fades out the
            // QQ button and the hint text; the next tap reverses this.
            if(isMainPage){
                cardView2.showAlpha(0.8f)
                btn_login.showAlpha(0.8f)
                btn_get_voice_verify_code.showAlpha(0.8f)
                btn_login_qq.hideAlpha(0.8f)
                textView76.hideAlpha(1.0f)
                isMainPage = false
            }else{
                cardView2.hideAlpha(0.8f)
                btn_login.hideAlpha(0.8f)
                btn_get_voice_verify_code.hideAlpha(0.8f)
                btn_login_qq.showAlpha(0.8f)
                textView76.showAlpha(1.0f)
                isMainPage = true
            }
        }


        val agreePrivacyClause = SpannableStringBuilder("登录即代表你同意《用户协议》和《隐私政策》")
        // Here indices 8 to 13 hold the first bracketed title and 15 to 20 the second, so the
        // exclusive ends are 14 and 21.
        agreePrivacyClause.setSpan(AgreementSpan(this@LoginActivity), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreePrivacyClause.setSpan(PrivacySpan(this@LoginActivity), 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_login_privacy.text = agreePrivacyClause
        tv_login_privacy.movementMethod = LinkMovementMethod.getInstance()


        btn_login_qq.setOnClickListener{
            if(checkPrivacy()) {
                // Authorization starts only if the client app is installed; its result arrives on
                // authListener.
                if (UMShareAPI.get(this@LoginActivity).isInstall(this, SHARE_MEDIA.QQ)) {
                    UMShareAPI.get(this@LoginActivity).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener)
                } else {
                    MyToastUtil.showWarning(applicationContext, "您的设备没有安装QQ")
                }
            }
        }

        btn_login_wx.setOnClickListener{
            if(checkPrivacy()) {
                if (UMShareAPI.get(this@LoginActivity).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(this@LoginActivity).getPlatformInfo(
                        this,
                        SHARE_MEDIA.WEIXIN,
                        authListener
                    )
                } else {
                    MyToastUtil.showWarning(applicationContext, "您的设备没有安装微信")
                }
            }
        }

        //获取短信、语音验证码
        btn_get_sms_verify_code.setOnClickListener { if(checkPrivacy()) {if (et_phone.text.isEmpty()) {ToastUtils.showShort("手机号码不能为空")} else {loadingDialog.showDialog();requestVerifyCode(1, et_phone.text.toString())}} }
        // The two code buttons differ only in the type passed to requestVerifyCode, 1 for SMS and
        // 2 for voice. An empty phone field stops the request before the loading dialog appears.
        btn_get_voice_verify_code.setOnClickListener { if (checkPrivacy()) {if (et_phone.text.isEmpty()) {ToastUtils.showShort("手机号码不能为空")} else {loadingDialog.showDialog();requestVerifyCode(2, et_phone.text.toString())}} }

        //验证码登录
        btn_login.setOnClickListener{if(checkPrivacy()){if (StringUtils.isEmpty(et_phone.text.toString())){MyToastUtil.showWarning(applicationContext,"手机号不能为空") }else if (StringUtils.isEmpty(et_verify.text.toString())){MyToastUtil.showWarning(applicationContext, "验证码不能为空")}else{loadingDialog.showDialog();viewModel.refreshVerifyCode(et_phone.text.toString(), et_verify.text.toString())}}}

        // Closes the loading dialog on any reply. Only code 200 disables both code buttons and
        // starts the lockout, so a failed send leaves them usable.
        viewModel.getVerifyCodeLiveData.observe(this, Observer<ApiResponse<*>> {
            loadingDialog.dismiss()
            if (it.code == 200) {
                ToastUtils.showShort("验证码发送成功")
                btn_get_sms_verify_code.isEnabled = false
                btn_get_voice_verify_code.isEnabled = false
                startTicker() // 验证码计时器
            }
        })

        viewModel.verifyCodeLiveData.observe(
            this,
            Observer<ApiResponse<LoginResponse?>> {
                // On success saveLoginInfo closes the dialog itself after starting MainActivity;
                // on failure the dialog is just closed.
                if (it.code == 200) {
                    saveLoginInfo(it)
                }else{
                    loadingDialog.dismiss()
                }
            })


        // Social logins get the same handling; their request comes from socialLogin by way of
        // authListener.
        viewModel.socialAccountLoginLiveData.observe(this, Observer<ApiResponse<LoginResponse?>> {
            if (it.code == 200) {
                saveLoginInfo(it)
            }else{
                loadingDialog.dismiss()
            }
        })

    }

    /**
     * Returns true once consent is ticked. Otherwise it shakes the consent row and shows a hint,
     * and callers skip their action on false.
     */
    private fun checkPrivacy() : Boolean{
        if(privacyChecked) return true
        val shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake)
        cl_login_bottom_privacy.startAnimation(shakeAnim)
        MyToastUtil.showInfo(this, "需要先阅读并勾选本页底部同意《用户协议》和《隐私政策》才能登录")
        return false
    }

    /**
     * type 1 asks for an SMS code and 2 for a voice code, as chosen by the two buttons.
     */
    private fun requestVerifyCode(type: Int, phone: String) {
        viewModel.refreshGetVerifyCode(type, phone)
    }

    /**
     * Counts ticks of the shared one-second tickerChannelCode. On the 60th tick, about a minute
     * after a successful send, it re-enables both code buttons, which the caller disabled, and
     * leaves the loop.
     */
    @Keep
    fun startTicker() {
        lifecycleScope.launch(Dispatchers.Main) {
            // 计时结束后恢复获取验证码按钮
            var i = 0
            for (event in tickerChannelCode){
                i++
                if (i >= 60) {
                    btn_get_sms_verify_code.isEnabled = true
                    btn_get_voice_verify_code.isEnabled = true
                    break
                }
            }
        }
    }

    /**
     * Makes the share API authorize when fetching user info. It runs once consent is given, before
     * any social login can pass checkPrivacy.
     */
    private fun setupShareConfig() {
        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(config)
    }

    /**
     * Needs it.data to be non-null, since every !! throws otherwise. Each account field goes under
     * its own fixed preference key, and the user id is read back from its key, defaulting to -1,
     * for the analytics sign-in.
     */
    private fun saveLoginInfo(it: ApiResponse<LoginResponse?>) {
        SPUtils.getInstance().put("jlkjlijidsajlkjds", it.data!!.userId)
        SPUtils.getInstance().put("gjhggkgggkjkjhkj", it.data!!.username)
        SPUtils.getInstance().put("jmhkjhkvmvgbdhtfj", it.data!!.token)
        SPUtils.getInstance().put("jmhkjhktygjhjkhj", it.data!!.vipState)
        SPUtils.getInstance().put("jmhhjhjhjkhjkhjkhjkhjkhj", it.data!!.vipEndTime)
        SPUtils.getInstance().put("jsjskskdkdjeud", it.data!!.avatar)
        SPUtils.getInstance().put("jkjkljkljkljkjk2jkl2jklj2", it.data!!.unlockPwd)

        // The response's type is passed to MainActivity under loginRegister.
        val intentMain = Intent(this, MainActivity::class.java)
        intentMain.putExtra("loginRegister", it.data!!.type)
        // When the boolean under this key is true, MainActivity opens in a new task kept out of
        // the recents list.
        if (SPUtils.getInstance().getBoolean("lkjefpoijggfhjs",false)) {
            intentMain.flags = intentMain.flags or Intent.FLAG_ACTIVITY_NEW_TASK
            intentMain.flags = intentMain.flags or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }
        startActivity(intentMain)
        // The loading dialog shown by the login button or authListener is closed here on success;
        // failures close it in the observers.
        loadingDialog.dismiss()
        MobclickAgent.onProfileSignIn("${SPUtils.getInstance().getInt("jlkjlijidsajlkjds" , -1)}")
        finish()
    }

    @Keep
    override fun onDestroy() {
        // Releasing the share API and cancelling both tickers ends the two coroutine loops that
        // read them.
        UMShareAPI.get(this).release()
        tickerChannel.cancel()
        tickerChannelCode.cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results to the share API, which is how a QQ or WeChat authorization
        // started by getPlatformInfo reaches authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Gets the outcome of getPlatformInfo: onStart shows the loading dialog, and each outcome
     * either passes to socialLogin or closes the dialog.
     */
    private var authListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {
            // 开始
            loadingDialog.showDialog()
        }

        // Maps the platform to a type code, QQ 1, WeChat 2 and Sina 3. The uid, name, iconurl and
        // gender entries must all be present, because each is forced non-null.
        override fun onComplete(platform: SHARE_MEDIA, i: Int, data: MutableMap<String, String>) {
            //  成功，platform：平台类型，i：标识，data：授权信息
            when(platform){
                SHARE_MEDIA.QQ -> {
                    socialLogin(1, data["uid"]!!, data["name"]!!, data["iconurl"]!!, data["gender"]!!)
                }
                SHARE_MEDIA.WEIXIN -> {
                    socialLogin(2, data["uid"]!!, data["name"]!!, data["iconurl"]!!, data["gender"]!!)
                }
                SHARE_MEDIA.SINA -> {
                    socialLogin(3, data["uid"]!!, data["name"]!!, data["iconurl"]!!, data["gender"]!!)
                }
                else -> {
                    loadingDialog.dismiss()
                    MyToastUtil.showError(applicationContext, "未知平台")
                }
            }
        }

        // Errors and cancellation only close the dialog and show a message, so the user must tap a
        // login button again.
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            //  失败
            loadingDialog.dismiss()
            MyToastUtil.showError(UMSLEnvelopeBuild.mContext, "失败：" + t.message)
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            //  取消
            loadingDialog.dismiss()
            MyToastUtil.showError(UMSLEnvelopeBuild.mContext, "取消了")
        }
    }

    /**
     * Created when the activity object is built, before onCreate starts the loop that reads it; it
     * ticks every 30 ms with no initial delay.
     */
    @Keep
    private val tickerChannel: ReceiveChannel<Unit> = ticker(delayMillis = 30, initialDelayMillis = 0)

    override fun onPause() {
        super.onPause()
        moveBackground = false
    }

    override fun onResume() {
        super.onResume()
        moveBackground = true
    }

    /**
     * A one-second ticker shared by every startTicker call. It exists from construction, so it
     * keeps ticking between lockouts.
     */
    @Keep
    private val tickerChannelCode: ReceiveChannel<Unit> = ticker(delayMillis = 1000, initialDelayMillis = 0)

    /**
     * Opens the user agreement page in WebViewActivity and draws the span in the theme's link
     * colour with no underline.
     */
    class AgreementSpan(val context: Context) : ClickableSpan() {
        override fun onClick(view: View) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", "http://www.app-host.example/produce/timemanager/agreement/")
            }
            context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = getColorFromTheme(context, R.attr.custom_attr_app_text_link)
            ds.isUnderlineText = false
        }
    }

    /**
     * Works like AgreementSpan but opens the privacy policy page.
     */
    class PrivacySpan(val context: Context) : ClickableSpan() {
        override fun onClick(view: View) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", "http://www.app-host.example/produce/timemanager/privacy/")
            }
            context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = getColorFromTheme(context, R.attr.custom_attr_app_text_link)
            ds.isUnderlineText = false
        }
    }

    /**
     * Passes the mapped platform type and profile fields to the view model; the reply arrives on
     * socialAccountLoginLiveData.
     */
    fun socialLogin(type: Int, uid: String, username: String, avatar: String, gender: String) {
        viewModel.refreshSocialAccountLogin(type, uid, username, avatar, gender)
    }

}
