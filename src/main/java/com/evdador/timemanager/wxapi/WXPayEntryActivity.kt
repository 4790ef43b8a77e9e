/*
 * Receives the WeChat Pay result: onCreate and onNewIntent hand the intent to the WeChat API,
 * which calls onResp. A pay response with ERR_OK posts an empty string on the payForVipFinish bus,
 * and any other pay result shows a failure toast. Every response, of any type, ends with finish().
 */
package com.evdador.timemanager.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.modelbase.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.evdador.timemanager.utils.MyToastUtil

/** WeChat Pay's answer comes back here; a paid answer lets the VIP screen confirm the order. */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    /**
     * Created in onCreate before the first handleIntent; onNewIntent relies on that.
     */
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent when the activity is reused.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                LiveEventBus.get("payForVipFinish", String::class.java).post("")
            } else {
                MyToastUtil.showError(applicationContext, "支付失败")
            }
        }
        finish()
    }
}
