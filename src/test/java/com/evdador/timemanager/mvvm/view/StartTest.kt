/*
 * Walks the first screens under Robolectric: launcher routing, the consent dialog, sign-in by code
 * or through btn_login_qq, the lock tab, the Me tab and gift codes. JUnit builds a new instance
 * for each test, so each test gets a freshly started StandInServer and, through clean, empty
 * SPUtils. Most tests open LoginActivity with consent already stored and act on its views. They
 * then wait for the asynchronous answer, which is a toast, a finishing activity or a changed
 * SPUtils value, and read the next started activity through next.
 */
package com.evdador.timemanager.mvvm.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.view.tab1lock.ShareWordActivity
import com.evdador.timemanager.mvvm.view.tab5me.DebugMeActivity
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIPActivity
import com.evdador.timemanager.service.CheckService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.time.Duration

/** The start: launcher, intro, consent, sign-in, the main screen's lock tab, the Me tab and the gift code. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val sp get() = SPUtils.getInstance()
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = StandInServer.startLocal()

    @Before
    fun clean() = sp.clear()

    /**
     * Robolectric removes the intent it returns, so a second call gives the following start, or
     * null if there is none.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className
    private fun <T : View> Activity.v(id: Int) = findViewById<T>(id)

    /** LoginActivity after consent, on the phone-login page. */
    private fun login(): LoginActivity {
        // false is the value that agreeing stores, as consentIsAskedOnceAndRefusalCloses shows, so
        // no consent dialog opens.
        sp.put("agree_privacy_20200324", false)
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /** A toast with [text] (plain, or in a view of its own) shows up a moment later. */
    private fun toast(text: String) = waitFor {
        // Moves the clock 50 ms each round so that toasts posted with a delay get shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // showedToast only matches plain text toasts; toasts with a view of their own are searched
        // through shows.
        ShadowToast.showedToast(text) || shadowOf(app).shownToasts.any { it.view != null && shows(it.view, text) }
    }

    /**
     * True when the view is a TextView with exactly this text, or when it is a group and any
     * descendant matches.
     */
    private fun shows(v: View, text: String): Boolean = (v as? TextView)?.text?.toString() == text ||
        v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) }

    private fun sendCode(a: LoginActivity, phone: String): String {
        a.v<EditText>(R.id.et_phone).setText(phone)
        a.v<View>(R.id.btn_get_sms_verify_code).performClick()
        // The button turns disabled once the request has gone out, so sentCode can be read after
        // that.
        waitFor { !a.v<View>(R.id.btn_get_sms_verify_code).isEnabled }
        shadowOf(Looper.getMainLooper()).idle()
        return server.sentCode(phone)!!
    }

    @Test
    fun firstRunShowsTheIntroThenSignInThenTheMainScreen() {
        // A fresh launcher is built on each call, since each instance starts one activity that
        // next reads only once.
        val splash = { Robolectric.buildActivity(IconSplashActivity::class.java).setup().get() }
        assertEquals(FirstStartActivity::class.java.name, next(splash()))
        val intro = Robolectric.buildActivity(FirstStartActivity::class.java).setup().get()
        intro.v<View>(R.id.btn_start_page_3).performClick()
        assertEquals(LoginActivity::class.java.name, next(intro))
        // Passing the intro's last page makes the launcher skip the intro from then on; a stored
        // userId, here 10001, then sends it straight to MainActivity.
        assertEquals(LoginActivity::class.java.name, next(splash()))
        sp.put("jlkjlijidsajlkjds", 10001)
        assertEquals(MainActivity::class.java.name, next(splash()))
    }

    @Test
    fun consentIsAskedOnceAndRefusalCloses() {
        val refused = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The first launch shows the consent dialog, and refusing finishes LoginActivity.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_privacy_disagree).performClick()
        assertTrue(refused.isFinishing)

        Robolectric.buildActivity(LoginActivity::class.java).setup()
        // Refusal is not remembered: the second launch asks again, bringing the count to 2. After
        // agreeing, the third launch adds no dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_privacy_agree).performClick()
        assertFalse(sp.getBoolean("agree_privacy_20200324", true))
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun codeSignInStoresTheAccountAndOpensTheMainScreen() {
        val a = login()
        val code = sendCode(a, "13900000001")
        a.v<EditText>(R.id.et_verify).setText(code)
        a.v<View>(R.id.btn_login).performClick()
        waitFor { a.isFinishing }
        assertEquals(MainActivity::class.java.name, next(a))
        assertTrue(sp.getInt("jlkjlijidsajlkjds", -1) > 0)
        assertTrue(sp.getString("jmhkjhkvmvgbdhtfj").isNotEmpty())
    }

    @Test
    fun wrongCodeStaysSignedOut() {
        val a = login()
        val code = sendCode(a, "13900000002")
        // Picks whichever of the two fixed codes differs from the one that was sent.
        a.v<EditText>(R.id.et_verify).setText(if (code == "111111") "222222" else "111111")
        a.v<View>(R.id.btn_login).performClick()
        toast("验证码错误或已过期")
        assertFalse(a.isFinishing)
        assertNull(next(a))
        // The default -1 comes back, so no userId was stored.
        assertEquals(-1, sp.getInt("jlkjlijidsajlkjds", -1))
    }

    @Test
    fun emptyPhoneAsksForItAndSendsNothing() {
        val a = login()
        a.v<View>(R.id.btn_get_sms_verify_code).performClick()
        toast("手机号码不能为空")
        // No progress dialog was added and the send button stays enabled, so no code was
        // requested.
        assertNull(a.supportFragmentManager.findFragmentByTag("MyProgressDialog"))
        assertTrue(a.v<View>(R.id.btn_get_sms_verify_code).isEnabled)
    }

    @Test
    fun qqSignInOpensTheMainScreen() {
        val a = login()
        a.v<View>(R.id.btn_login_qq).performClick()
        waitFor { a.isFinishing }
        assertEquals(MainActivity::class.java.name, next(a))
        // The name stored under this key is expected to start with QQ.
        assertTrue(sp.getString("gjhggkgggkjkjhkj").startsWith("QQ"))
    }

    @Test
    fun lockTabShowsTheDaysQuoteAndTheServerCountsLikeAndShare() {
        loginStandIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opening MainActivity starts CheckService.
        assertEquals(CheckService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val word = runBlocking { ApiClient.api().getWellKnowWord().data!! }
        // The screen must show the same word that this direct call returned.
        waitFor { main.v<TextView>(R.id.tv_lock_words).text == word.word }

        main.v<View>(R.id.iv_lock_like).performClick()
        waitFor { main.v<TextView>(R.id.tv_lock_like_count).text == "${word.star + 1}" }
        main.v<View>(R.id.iv_lock_share).performClick()
        assertEquals(ShareWordActivity::class.java.name, next(main))
        // Tapping share opens ShareWordActivity, and the shown share count still rises by one.
        waitFor { main.v<TextView>(R.id.tv_lock_share_count).text == "${word.share + 1}" }
        val after = runBlocking { ApiClient.api().getWellKnowWord().data!! }
        assertTrue(after.isStar && after.star == word.star + 1 && after.share == word.share + 1)
    }

    @Test
    fun refusedTokenSignsOutAndOpensSignIn() {
        loginStandIn()
        // userId stays and only the token is replaced, so the server refuses it. MainActivity must
        // then clear userId and open LoginActivity.
        sp.put("jmhkjhkvmvgbdhtfj", "stale")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, next(main))
        assertEquals(-1, sp.getInt("jlkjlijidsajlkjds", -1))
    }

    @Test
    fun meTabShowsTheAccountAndOpensVip() {
        sp.put("gjhggkgggkjkjhkj", "小明")
        // With 2 under this key, the Me tab is expected to read 永久VIP.
        sp.put("jmhkjhktygjhjkhj", 2)
        val me = Robolectric.buildActivity(DebugMeActivity::class.java).setup().get()
        assertEquals("小明", me.v<TextView>(R.id.tv_me_username).text)
        assertEquals("永久VIP", me.v<TextView>(R.id.tv_me_vip).text)
        me.v<View>(R.id.btn_me_vip).performClick()
        assertEquals(VIPActivity::class.java.name, next(me))
    }

    @Test
    fun giftCodeMakesTheUserVip() {
        loginStandIn()
        server.giftCode("GIFTFOREVER", -100)
        val vip = Robolectric.buildActivity(VIPActivity::class.java).setup().get()
        vip.v<View>(R.id.tv_duihuanma).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputField().setText("GIFTFOREVER")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The stored value reaches 2, the value that meTabShowsTheAccountAndOpensVip shows as
        // 永久VIP.
        waitFor { sp.getInt("jmhkjhktygjhjkhj", 0) == 2 }
        vip.v<View>(R.id.tv_duihuanma).performClick()
        // The second tap opens no new dialog, because the latest dialog is still the first one.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }
}
