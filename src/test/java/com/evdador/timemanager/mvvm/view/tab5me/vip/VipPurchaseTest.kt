/*
 * Covers buying VIP in VIP2Activity against the server from StandInServer.startLocal. Three paths
 * are tested: an Alipay order that comes back cancelled, a WeChat answer marked paid that the
 * server does not confirm, and a gift code that shows up in the purchase history. Each path must
 * leave the server's vipState and the preference at 0 unless the server grants something.
 * WXAPIFactory.testAnswerPaid is shared static state, so answerUnpaidAgain resets it after each
 * test.
 */
package com.evdador.timemanager.mvvm.view.tab5me.vip

import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.loginStandIn
import com.evdador.timemanager.mvvm.view.waitFor
import com.evdador.timemanager.latestToastText
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.testApp
import com.evdador.timemanager.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {
    @After
    fun answerUnpaidAgain() {
        // Runs after every test, so a paid answer never reaches another test.
        WXAPIFactory.testAnswerPaid = false
    }

    private fun signIn() {
        // Clearing the preferences before signing in drops any earlier session and preference
        // state.
        SPUtils.getInstance().clear()
        loginStandIn()
    }

    private fun openVip2(): VIP2Activity {
        val activity = Robolectric.buildActivity(VIP2Activity::class.java).setup().get()
        // The price list loads asynchronously; the screen is ready once it has three options.
        waitFor { activity.findViewById<LinearLayout>(R.id.ll_vip_money).childCount == 3 }
        return activity
    }

    private fun vipState() = runBlocking { ApiClient.api().refreshState().data!!.vipState }

    /** The last order the stand-in recorded for this user: amount in fen and receiver name. */
    private fun lastOrder(server: StandInServer): Pair<Int, String> {
        // Reads the server's private orders list by reflection and takes the last one; an empty
        // list or a renamed field makes this throw.
        val order = (StandInServer::class.java.getDeclaredField("orders").apply { isAccessible = true }.get(server) as List<*>).last()!!
        fun field(name: String) = order.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(order)
        return field("amountFen") as Int to field("name") as String
    }

    @Test
    fun priceListShownAndOrderForTheChosenPriceStaysUnpaid() {
        signIn()
        // Installs that package, so the app sees it as present on the device.
        shadowOf(testApp.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val activity = openVip2()
        val pay = activity.findViewById<TextView>(R.id.btn_vip_pay)
        // The first price is selected by default.
        assertEquals("立即支付 ¥68", pay.text)

        // 永久: with a gift, so the delivery address is asked first
        activity.findViewById<LinearLayout>(R.id.ll_vip_money).getChildAt(2).performClick()
        // The third option is 128 yuan, which is 12800 fen in the order.
        assertEquals("立即支付 ¥128", pay.text)
        pay.performClick()
        // The delivery form is a NormalDialog whose view is created asynchronously.
        waitFor { (activity.supportFragmentManager.findFragmentByTag("NormalDialog") as DialogFragment?)?.view != null }
        val delivery = (activity.supportFragmentManager.findFragmentByTag("NormalDialog") as DialogFragment).requireView()
        delivery.findViewById<EditText>(R.id.et_receiver_name).setText("张三")
        delivery.findViewById<EditText>(R.id.et_receiver_phone).setText("13900000091")
        delivery.findViewById<EditText>(R.id.et_receiver_address).setText("北京市海淀区某路1号")
        delivery.findViewById<View>(R.id.btn_delivery_ok).performClick()
        // The payment-type dialog uses the same NormalDialog tag, so the test waits until the
        // tagged fragment's view has the Alipay button.
        waitFor { activity.supportFragmentManager.findFragmentByTag("NormalDialog")?.let { it.view?.findViewById<View>(R.id.btn_pay_type_alipay) } != null }
        activity.supportFragmentManager.findFragmentByTag("NormalDialog")!!.requireView()
            .findViewById<View>(R.id.btn_pay_type_alipay).performClick()

        // the Alipay stand-in answers cancelled
        waitFor { latestToastText() == "支付失败" }
        // The order was still recorded with the chosen amount and the receiver name, even though
        // payment failed.
        assertEquals(12800 to "张三", lastOrder(StandInServer.startLocal()))
        assertEquals(0, vipState())
        assertEquals(0, SPUtils.getInstance().getInt("jmhkjhktygjhjkhj", 0))
    }

    @Test
    fun aPaidWeChatAnswerGrantsNothingTheServerHasNotConfirmed() {
        signIn()
        // WeChat must be seen as installed.
        shadowOf(testApp.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val activity = openVip2()
        // WeChat coming back with a paid answer: the order is asked of the server first
        WXAPIFactory.testAnswerPaid = true
        activity.findViewById<View>(R.id.btn_vip_pay).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("NormalDialog")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("NormalDialog")!!.requireView()
            .findViewById<View>(R.id.btn_pay_type_wx).performClick()
        // Waits until the WeChat result screen is started, then runs it with that exact intent.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == WXPayEntryActivity::class.java.name }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(activity).nextStartedActivity).setup()

        waitFor { latestToastText() == "订单未支付" }
        // A result that is reported paid but not confirmed by the server closes nothing and grants
        // nothing.
        assertFalse(activity.isFinishing)
        assertEquals(0, SPUtils.getInstance().getInt("jmhkjhktygjhjkhj", 0))
    }

    @Test
    fun purchaseHistoryShowsTheAmounts() {
        signIn()
        // Registers a code worth 365 days; redeeming it through the API must return code 200.
        StandInServer.startLocal().giftCode("GIFT365", 365)
        assertEquals(200, runBlocking { ApiClient.api().duihuanma("GIFT365").code })
        val activity = openVip2()
        activity.findViewById<View>(R.id.tv_buy_history).performClick()
        val history = activity.findViewById<RecyclerView>(R.id.rv_buy_history)
        // The history loads asynchronously; the one order from the code is expected.
        waitFor { history.childCount == 1 }
        val text = history.getChildAt(0).findViewById<TextView>(R.id.tv_order).text.toString()
        assertEquals(listOf("金额：¥0.0", "支付方式：其它", "VIP时长：365天"), text.lines().slice(1..3))
    }
}
