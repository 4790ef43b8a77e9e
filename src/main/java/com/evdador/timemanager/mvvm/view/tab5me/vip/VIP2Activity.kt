package com.evdador.timemanager.mvvm.view.tab5me.vip

import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.evdador.timemanager.mvvm.model.net.api.AlipayOrder
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse
import com.evdador.timemanager.mvvm.model.net.api.WxOrder
import com.evdador.timemanager.mvvm.view.custom.dialog.PayTypeDialog
import com.evdador.timemanager.utils.MyToastUtil
import com.evdador.timemanager.utils.MyUtil
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VIP2Activity : AppCompatActivity() {

    private fun choosePayType(extraNo1: String, extraNo2: String, extraNo3: String) {
        PayTypeDialog(this, object : PayTypeDialog.PayTypeListener {
            override fun onPayTypeSelected(type: Int) {
                val map = HashMap<String, Any>()
                when (type) {
                    0 -> {
                        map["payType"] = "支付宝"
                        // The same flag is cleared in both payment branches before the order is
                        // made; a type other than 0 or 1 leaves it unchanged.
                        SPUtils.getInstance().put("jhdsdsd3jkl3jkljkh4", false)
                        //支付宝
                        if (MyUtil.checkPackageInstalled(
                                this@VIP2Activity,
                                "com.eg.android.AlipayGphone",
                                "http://render.redpacket-share.example/p/f/jfxb4alj/pages/receive-redpacket/index.html?__webview_options__=ttb%253Dauto&sceneCode=C2C_APP_NEW&shareChannel=WeChat&shareUserId=1000000000000000&sharedUserId=&sign=SIGN_PLACEHOLDER&abFrom=C2C_APP_NEWundefined"
                            )
                        ) {
                            // A negative lastPosition means no price row is selected yet, so
                            // list[lastPosition] would fail; the user is asked to wait instead.
                            if (lastPosition < 0) {
                                MyToastUtil.showError(applicationContext, "正在拉取VIP价格，请稍候...")
                            } else {
                                // The order request runs on IO, and the UI work after it switches
                                // back to Main, because the toast and the payment launch need the
                                // main thread.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    try {
                                        val response = viewModel.orderRepository.makeAlipayOrder2(
                                                list[lastPosition]
                                                    .currentPrice, extraNo1, extraNo2, extraNo3)
                                        withContext(Dispatchers.Main) {
                                            if (response.code == 200) {
                                                // Reaching this line requires code 200; a non-200
                                                // response goes to the else branch and shows msg
                                                // instead.
                                                val response = (response as ApiResponse<AlipayOrder>)
                                                val payRunnable = Runnable {
                                                    // PayTask.payV2 blocks until the payment UI returns,
                                                    // so it runs on its own thread rather than on Main;
                                                    // the result goes back through handler as an
                                                    // SDK_PAY_FLAG message.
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

                            // Same guard as the Alipay branch: no order is made until a price is
                            // selected.
                            if (lastPosition < 0) {
                                MyToastUtil.showError(applicationContext, "正在拉取VIP价格，请稍候...")
                            } else {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    try {
                                        val response = viewModel.orderRepository.makeWxOrder(
                                            list[lastPosition]
                                                .currentPrice, extraNo1, extraNo2, extraNo3)
                                        withContext(Dispatchers.Main) {
                                            if (response.code == 200) {
                                                // Every PayReq field is copied from the server's
                                                // WxOrder unchanged, because the sign must match
                                                // those exact values.
                                                val payReq = PayReq()
                                                val data = response.data as WxOrder
                                                payReq.appId = data.appId
                                                payReq.partnerId = data.partnerId
                                                payReq.prepayId = data.prepayId
                                                payReq.packageValue = data.packageValue
                                                payReq.nonceStr = data.nonceStr
                                                payReq.timeStamp = data.timeStamp
                                                payReq.sign = data.sign

                                                // sendReq only hands the request to WeChat; the
                                                // payment result does not come back here.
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
                map["fromWhere"] = fromWhere
                MobclickAgent.onEventObject(this@VIP2Activity, "selectPayType", map)
            }
        }).show()
    }
}
