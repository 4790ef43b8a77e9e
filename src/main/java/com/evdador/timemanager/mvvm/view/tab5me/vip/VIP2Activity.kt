/*
 * Shows VIP price options, lets the user pay with Alipay or WeChat, and after the server confirms
 * the order saves the returned VIP state and closes. The price list and selected index live in the
 * activity and are set from outside through the companion object; refreshPrice repaints the option
 * views and pay button from them. The pay button may first collect delivery details, then
 * choosePayType opens the pay-type dialog, which creates a server order on the IO dispatcher and
 * hands it to the chosen SDK. An Alipay result returns through the main-looper handler, which
 * posts payForVipFinish; that event calls refreshOrderSuccess, and a state of 0 leads to
 * refreshVipState.
 */
package com.evdador.timemanager.mvvm.view.tab5me.vip

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.model.net.api.AlipayOrder
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse
import com.evdador.timemanager.mvvm.model.net.api.Money
import com.evdador.timemanager.mvvm.model.net.api.WxOrder
import com.evdador.timemanager.mvvm.view.custom.dialog.ReceiverInfoDialog
import com.evdador.timemanager.mvvm.view.custom.dialog.PayTypeDialog
import com.evdador.timemanager.mvvm.viewmodel.VIPViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.utils.MyToastUtil
import com.evdador.timemanager.utils.MyUtil
import com.evdador.timemanager.utils.PayResult
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class VIP2Activity : AppCompatActivity() {

    private lateinit var viewModel: VIPViewModel
    private lateinit var wxapi: IWXAPI
    private lateinit var moneyLayout: LinearLayout
    /**
     * Message code that links the background Alipay thread to the handler below; any message with
     * another what value is ignored.
     */
    private val SDK_PAY_FLAG = 1
    // 选中的价格, -1 为价格未拉取
    private var lastPosition = -1
    /**
     * Starts empty and is replaced as a whole through setMoneyList, so it is only indexed once
     * lastPosition is 0 or more.
     */
    private var list: List<Money> = ArrayList()
    /**
     * Taken from the launching intent and used only as the fromWhere field of the pay-type
     * analytics event.
     */
    private var fromWhere = ""
    /**
     * Created with an empty list and filled only after the user taps the buy-history label.
     */
    private val buyHistoryAdapter = BuyHistoryAdapter(R.layout.item_buy_history, ArrayList())

    /**
     * Runs on the main thread, so it can show toasts and post to the event bus for a result that
     * was produced on the pay thread. Returning true marks each message as handled.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == SDK_PAY_FLAG) {
            @Suppress("UNCHECKED_CAST")
            val payResult = PayResult(msg.obj as Map<String, String>)
            // 9000 = paid; the order is then confirmed with the server before VIP shows.
            if (payResult.resultStatus == "9000") {
                // The empty string is only a signal; the observer in onCreate ignores the value
                // and starts the server-side order check.
                LiveEventBus.get("payForVipFinish", String::class.java).post("")
            } else {
                MyToastUtil.showError(applicationContext, "支付失败")
            }
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip2)
        // Falls back to an empty string when the extra is missing.
        fromWhere = intent.getStringExtra(IntentKeys.vipSource()) ?: ""
        viewModel = ViewModelFactories.getFactory(applicationContext).create(VIPViewModel::class.java)
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        moneyLayout = findViewById(R.id.ll_vip_money)
        findViewById<View>(R.id.iv_return_vip2).setOnClickListener { finish() }

        // The observer gets the activity and the price container, and the refresh call right after
        // it starts loading the prices.
        viewModel.VIPMoneyLiveData.observe(this, MoneyListObserver(this, moneyLayout))
        viewModel.refreshVIPMoney()

        findViewById<View>(R.id.btn_vip_pay).setOnClickListener {
            // 带赠品的价格先填收货信息
            if (lastPosition >= 0 && list[lastPosition].giftPicUrl.isNotEmpty()) {
                val dialog = ReceiverInfoDialog(this)
                dialog.setListener(object : ReceiverInfoDialog.DeliveryInfoListener {
                    override fun onDeliveryInfoSubmitted(name: String, phone: String, address: String) {
                        // The three delivery fields become the extra order parameters passed to
                        // the order request.
                        choosePayType(name, phone, address)
                    }
                })
                dialog.showDialog()
            } else {
                // Without a gift, empty strings fill the three extra order parameters.
                choosePayType("", "", "")
            }
        }

        // 支付完成(支付宝或微信) 向服务器确认订单
        LiveEventBus.get("payForVipFinish", String::class.java).observe(this, Observer {
            // Also reached from any other post of payForVipFinish while this activity is at least
            // started.
            viewModel.refreshOrderSuccess()
        })
        viewModel.orderSuccessLiveData.observe(this) {
            // Only state 0 leads to fetching the VIP state; any other state shows nothing.
            if (it.state == 0) refreshVipState()
        }

        val rvBuyHistory = findViewById<RecyclerView>(R.id.rv_buy_history)
        rvBuyHistory.layoutManager = LinearLayoutManager(this)
        rvBuyHistory.adapter = buyHistoryAdapter
        // History is requested only on this tap; each result replaces the adapter's whole list
        // through setList.
        findViewById<View>(R.id.tv_buy_history).setOnClickListener { viewModel.getBuyHistory() }
        viewModel.buyHistoryLiveData.observe(this) {
            buyHistoryAdapter.setList(it.data)
        }
    }

    /**
     * Paints the child at index with the primary shape and every other child grey. Example: three
     * children and index 1 give child 1 primary, 0 and 2 grey, and the button shows
     * list[1].currentPrice. An index outside the list, such as -1, greys every child and leaves
     * the button text unchanged.
     */
    private fun refreshPrice(index: Int) {
        for (i in 0 until moneyLayout.childCount) {
            moneyLayout.getChildAt(i).setBackgroundResource(
                if (i == index) R.drawable.shape_yuan_primary else R.drawable.shape_yuan_grey
            )
        }
        if (index in list.indices) {
            findViewById<TextView>(R.id.btn_vip_pay).text = "立即支付 ¥${list[index].currentPrice}"
        }
    }

    /** 订单已支付: 取回服务器上的VIP状态 */
    private fun refreshVipState() {
        // The request runs on the IO dispatcher and all UI work is switched back to Main;
        // lifecycleScope ends the coroutine if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = Ref.ObjectRef<ApiResponse<*>>()
                val state = ApiClient.api().refreshState()
                response.element = state
                withContext(Dispatchers.Main) {
                    // On success both VIP fields are written to SPUtils before the toast and
                    // finish, so code reading those keys afterwards sees the new state.
                    if (state.code == 200) {
                        SPUtils.getInstance().put("jmhkjhktygjhjkhj", state.data!!.vipState)
                        SPUtils.getInstance().put("jmhhjhjhjkhjkhjkhjkhjkhj", state.data.vipEndTime)
                        PaySucceedToast().show()
                        finish()
                    } else {
                        // Any code other than 200 shows the server's message and keeps the
                        // activity open.
                        ApiMessageToast(response).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ExceptionMessageToast(e).show()
                }
            }
        }
    }

    /**
     * The three extras are the delivery name, phone and address, or empty strings when the price
     * has no gift.
     */
    private fun choosePayType(extraNo1: String, extraNo2: String, extraNo3: String) {
        PayTypeDialog(this).also { it.setPayTypeListener(object : PayTypeDialog.PayTypeListener {
            override fun onPayTypeSelected(type: Int) {
                val map = HashMap<String, Any>()
                // Only types 0 and 1 do anything; any other type still sends the analytics event
                // below, just without payType.
                when (type) {
                    0 -> {
                        map["payType"] = "支付宝"
                        // The flag is cleared before the install check, so it is set to false even
                        // when the app is missing or prices are not loaded yet.
                        SPUtils.getInstance().put("jhdsdsd3jkl3jkljkh4", false)
                        //支付宝
                        if (MyUtil.checkPackageInstalled(
                                this@VIP2Activity,
                                "com.eg.android.AlipayGphone",
                                "http://render.redpacket-share.example/p/f/jfxb4alj/pages/receive-redpacket/index.html?__webview_options__=ttb%253Dauto&sceneCode=C2C_APP_NEW&shareChannel=WeChat&shareUserId=1000000000000000&sharedUserId=&sign=SIGN_PLACEHOLDER&abFrom=C2C_APP_NEWundefined"
                            )
                        ) {
                            // Reaching the order request needs the pay app installed and a loaded
                            // price; otherwise no order is created.
                            if (lastPosition < 0) {
                                MyToastUtil.showError(applicationContext, "正在拉取VIP价格，请稍候...")
                            } else {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    // The try also covers the Main block, so a failing cast or
                                    // request there is reported through ToastUtils.
                                    try {
                                        val response = viewModel.vipRepository.makeAlipayOrder2(
                                                list[lastPosition]
                                                    .currentPrice, extraNo1, extraNo2, extraNo3)
                                        withContext(Dispatchers.Main) {
                                            if (response.code == 200) {
                                                val response = (response as ApiResponse<AlipayOrder>)
                                                // payV2 blocks until the user leaves the Alipay
                                                // flow, so it runs on a new plain thread and its
                                                // result map is passed back through the handler.
                                                val payRunnable = Runnable {
                                                    val alipay = PayTask(this@VIP2Activity)
                                                    val result =
                                                        alipay.payV2(response.data!!.order, true) as Map<String, String>
                                                    val msg = Message()
                                                    msg.what = SDK_PAY_FLAG
                                                    msg.obj = result
                                                    handler.sendMessage(msg)
                                                }

                                                val payThread = Thread(payRunnable)
                                                payThread.start()
                                            } else {
                                                MyToastUtil.showError(applicationContext, response.msg)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        ToastUtils.showShort(e.message)
                                    }
                                }

                            }
                        }

                    }
                    1 -> {
                        map["payType"] = "微信"
                        SPUtils.getInstance().put("jhdsdsd3jkl3jkljkh4", false)
                        if (MyUtil.checkPackageInstalled(this@VIP2Activity, "com.tencent.mm", "https://weixin.qq.com/")) {

                            if (lastPosition < 0) {
                                MyToastUtil.showError(applicationContext, "正在拉取VIP价格，请稍候...")
                            } else {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    try {
                                        // Created with the same price and extras as the Alipay
                                        // order, but the response data is read as a WxOrder.
                                        val response = viewModel.vipRepository.makeWxOrder(
                                            list[lastPosition]
                                                .currentPrice, extraNo1, extraNo2, extraNo3)
                                        withContext(Dispatchers.Main) {
                                            if (response.code == 200) {
                                                // Each PayReq field is copied one-to-one from the
                                                // server's WxOrder; this code builds no signature of
                                                // its own.
                                                val payReq = PayReq()
                                                val data = response.data as WxOrder
                                                payReq.appId = data.appId
                                                payReq.partnerId = data.partnerId
                                                payReq.prepayId = data.prepayId
                                                payReq.packageValue = data.packageValue
                                                payReq.nonceStr = data.nonceStr
                                                payReq.timeStamp = data.timeStamp
                                                payReq.sign = data.sign

                                                // This code does not handle the WeChat result; only
                                                // a payForVipFinish post starts the order check.
                                                wxapi.sendReq(payReq)
                                            } else {
                                                MyToastUtil.showError(applicationContext, response.msg)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        ToastUtils.showShort(e.message)
                                    }
                                }
                            }
                        }
                    }
               }


                // lastPosition stays negative until the prices are loaded
                if (lastPosition >= 0) {
                    map["money"] = list[lastPosition].currentPrice
                    map["moneyStr"] = "" + list[lastPosition].currentPrice
                }
                // The event is sent for every selection, including ones stopped by a missing app
                // or prices that are not loaded yet.
                map["fromWhere"] = fromWhere
                MobclickAgent.onEventObject(this@VIP2Activity, "selectPayType", map)
            }
        }) }.showNormalDialog()
    }

    /**
     * Gives code outside the class access to the private selection, price list and repaint, so the
     * outside code holding a reference decides when prices are ready.
     */
    companion object {
        fun getSelectIndex(activity: VIP2Activity) = activity.lastPosition

        fun setSelectIndex(activity: VIP2Activity, index: Int) {
            // Only stores the index; refreshPrice must be called separately to repaint.
            activity.lastPosition = index
        }

        fun setMoneyList(activity: VIP2Activity, list: List<Money>) {
            activity.list = list
        }

        fun setNotifyForever(activity: VIP2Activity, notifyForever: Boolean) {
            activity.findViewById<View>(R.id.tv_notify_forever).visibility =
                if (notifyForever) View.VISIBLE else View.GONE
        }

        fun refreshPrice(activity: VIP2Activity, index: Int) {
            activity.refreshPrice(index)
        }
    }
}
