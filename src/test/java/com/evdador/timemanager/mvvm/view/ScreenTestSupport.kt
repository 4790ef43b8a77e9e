package com.evdador.timemanager.mvvm.view

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.mvvm.model.net.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import kotlin.random.Random

/** Logs a new phone user in on the stand-in server and stores the session as LoginActivity does. */
fun loginStandIn() {
    val server = StandInServer.startLocal()
    // 139 plus 10,000,000..99,999,998 (the upper bound is exclusive) gives an 11-digit phone,
    // fresh on most calls, so tests rarely share an account.
    val phone = "139" + Random.nextInt(10_000_000, 99_999_999)
    runBlocking {
        // The answer is not checked. A failed send shows up as sentCode's !! below.
        ApiClient.api().getVerifyCode(1, phone)
        val login = ApiClient.api().verifyLogin(phone, server.sentCode(phone)!!).data!!
        SPUtils.getInstance().put("jlkjlijidsajlkjds", login.userId)
        SPUtils.getInstance().put("jmhkjhkvmvgbdhtfj", login.token)
    }
}

/** Runs the main looper until [done] holds (the screens answer from IO coroutines). */
fun waitFor(done: () -> Boolean) {
    // At most 400 rounds of idling plus a 10 ms sleep, about 4 s, before failing.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("condition not reached")
}
