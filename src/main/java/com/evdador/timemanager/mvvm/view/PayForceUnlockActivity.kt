/*
 * Runs the paid force-unlock screen. It shows a notice and offers two payment buttons. Each button
 * sets a preference flag and checks that its payment app is installed. It then asks the VIP
 * repository for an order on the IO dispatcher, using an amount read from preferences. On code
 * 200, the Alipay path runs PayTask.payV2 on a new thread and sends the raw result to the handler,
 * while the WeChat path copies the order into a PayReq and sends it through the IWXAPI. The
 * activity finishes whenever "forceUnlockPageFinish" is posted.
 */
package com.evdador.timemanager.mvvm.view

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.AlipayOrder
import com.evdador.timemanager.mvvm.model.net.api.WxOrder
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.mvvm.viewmodel.VIPViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.utils.MyToastUtil
import com.evdador.timemanager.utils.MyUtil
import com.evdador.timemanager.utils.PayResult
import kotlinx.android.synthetic.main.activity_pay_force_unlock.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PayForceUnlockActivity : ThemeActivity() {

    /**
     * Sets the what field on Alipay result messages so the handler callback can pick them out from
     * other messages.
     */
    private val SDK_PAY_FLAG = 1

    /**
     * Built while the activity is constructed on the main thread, so callbacks run there.
     * Returning true marks each message as consumed, including ones with an unknown what.
     */
    private val mHandler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            SDK_PAY_FLAG -> {
                @Suppress("UNCHECKED_CAST")
                val result = msg.obj as Map<String, String>
                val payResult = PayResult(result)
                val resultStatus = payResult.resultStatus
                // Only status "6001" shows a failure toast. Any other status, including an empty
                // or unknown one, posts "userForceUnlock".
                when (resultStatus) {
                    "6001" -> {
                        ToastUtils.showShort("支付失败")
                    }
                    else -> {
                        LiveEventBus.get("userForceUnlock", String::class.java).post("")
                    }
                }
            }
            else -> {
            }
        }
        true
    })

    /**
     * Assigned in onCreate before the listeners are set, and only read inside them, so it is
     * initialized before any click.
     */
    private lateinit var viewModel: VIPViewModel
    private lateinit var api: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_force_unlock)
        tv_pay_notice.text =
            "1.罚金解锁需要联网。\n2.强制解锁后会关闭正在执行的定时任务或全天监督。\n3.罚金解锁金额可在“全局锁机设置-罚金”中调整。\n4.缴纳的罚金在24小时内可用于补差价购买永久版vip。"
        // Lets ClickableSpans in the notice respond to taps. The plain string set above carries no
        // spans.
        tv_pay_notice.movementMethod = LinkMovementMethod.getInstance()
        viewModel = ViewModelFactories.getFactory(applicationContext)
            .create(VIPViewModel::class.java)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")

        //强制解锁流程完成 页面关闭
        LiveEventBus.get("forceUnlockPageFinish", String::class.java).observe(this, Observer {
            // Bound to this activity's lifecycle. Any post finishes the page, and the payload is
            // ignored.
            finish()
        })


        btn_vip_alipay.setOnClickListener {
            // Written before the install check, so the flag is set even when Alipay is missing and
            // no order is made.
            SPUtils.getInstance().put("jhdsdsd3jkl3jkljkh4", true)
            if (MyUtil.checkPackageInstalled(
                    applicationContext,
                    "com.eg.android.AlipayGphone",
                    "https://pay-share.example/receive-redpacket/index.html"
                )
            ) {
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val money =
                            SPUtils.getInstance().getInt("jhjkhjkh4jkh4jkh4jkh4", 5)
                        val result = viewModel.vipRepository.makeAlipayForceUnlockOrder(money)
                        // Switches to Main so the error toast and the thread start run on the UI
                        // thread.
                        withContext(Dispatchers.Main) {
                            if (result.code == 200) {
                                LiveEventBus.get("userForceUnlock", String::class.java).post("")
                                // payV2 blocks until the Alipay flow returns. The result map is
                                // wrapped in a Message so the status is read on the handler's
                                // main-thread looper.
                                val runnable = Runnable {
                                    val alipay = PayTask(this@PayForceUnlockActivity)
                                    val payResult = alipay.payV2(
                                        (result.data as AlipayOrder).order,
                                        true
                                    )
                                    val msg = Message()
                                    msg.what = SDK_PAY_FLAG
                                    msg.obj = payResult
                                    mHandler.sendMessage(msg)
                                }
                                // 必须异步调用
                                val payThread = Thread(runnable)
                                payThread.start()
                            } else {
                                MyToastUtil.showError(applicationContext, result.msg)
                            }
                        }
                    } catch (e: Exception) {
                        // Catches any exception from the order request or the Main block,
                        // including a failed cast of result.data, and shows only its message.
                        ToastUtils.showShort(e.message)
                    }
                }
            }
        }

        btn_vip_wxpay.setOnClickListener {
            // Set before the WeChat install check, matching the Alipay button.
            SPUtils.getInstance().put("jhdsdsd3jkl3jkljkh4", true)
            if (MyUtil.checkPackageInstalled(
                    this,
                    "com.tencent.mm",
                    "https://weixin.qq.com/"
                )
            ) {
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        // Unlike the Alipay path, this event is posted before the order is
                        // requested, whatever the response code.
                        LiveEventBus.get("userForceUnlock", String::class.java).post("")
                        val money =
                            SPUtils.getInstance().getInt("jhjkhjkh4jkh4jkh4jkh4", 5)
                        val result = viewModel.vipRepository.makeWxForceUnlockOrder(money)
                        withContext(Dispatchers.Main) {
                            if (result.code == 200) {
                                val request = PayReq()
                                // A data object that is not a WxOrder throws here, and the catch
                                // below turns that into a toast.
                                val wxOrder = result.data as WxOrder
                                request.appId = wxOrder.appId
                                request.partnerId = wxOrder.partnerId
                                request.prepayId = wxOrder.prepayId
                                request.packageValue = wxOrder.packageValue
                                request.nonceStr = wxOrder.nonceStr
                                request.timeStamp = wxOrder.timeStamp
                                request.sign = wxOrder.sign
                                // Hands the request to the WeChat app. No payment result comes
                                // back into this class.
                                api.sendReq(request)
                            } else {
                                MyToastUtil.showError(applicationContext, result.msg)
                            }
                        }
                    } catch (e: Exception) {
                        ToastUtils.showShort(e.message)
                    }
                }
            }
        }
    }

    /**
     * Paints its text red, bold and 16dp without an underline. Its onClick is empty, so the span
     * only styles text.
     */
    class ColoredLinkSpan(val context: Context) : ClickableSpan() {

        override fun onClick(widget: View) {
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = context.resources.getColor(R.color.colorRed)
            // Converts 16dp to pixels for the current display density, for example 48 px at
            // density 3.
            ds.textSize = ConvertUtils.dp2px(16f).toFloat()
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false
        }
    }

    /**
     * Draws exactly like ColoredLinkSpan and also ignores clicks.
     */
    class ColoredLinkSpanSecond(val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = context.resources.getColor(R.color.colorRed)
            ds.textSize = ConvertUtils.dp2px(16f).toFloat()
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false
        }
    }
}
