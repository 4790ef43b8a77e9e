package com.evdador.timemanager

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.mvvm.model.db.AppDatabase
import com.evdador.timemanager.mvvm.model.repository.AppLimitRepository
import com.evdador.timemanager.mvvm.model.repository.AppRepository
import com.evdador.timemanager.mvvm.model.repository.DayLimitRepository
import com.evdador.timemanager.mvvm.model.repository.UserRepository2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

val testApp: Context get() = RuntimeEnvironment.getApplication()

/** A plain host for a tab fragment. */
class HostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/** Runs the main looper until [done] holds (Room, Dispatchers.IO and the server work on other threads). */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The database and the repositories holding it are per test. */
fun closeDatabase() {
    AppDatabase.getDatabase(testApp).close()
    listOf(AppDatabase::class.java to "instance", AppRepository::class.java to "instance",
        AppLimitRepository::class.java to "instance", DayLimitRepository::class.java to "sInstance").forEach { (cls, name) ->
        cls.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/** Logs a user in on the stand-in server as LoginActivity does. */
fun signInOnStandIn(phone: String): StandInServer = runBlocking {
    val server = StandInServer.startLocal()
    SPUtils.getInstance().clear()
    val users = UserRepository2.getInstance(testApp)
    users.getVerifyCode(1, phone)
    val data = users.verifyLogin(phone, server.sentCode(phone)!!).data!!
    SPUtils.getInstance().put("jlkjlijidsajlkjds", data.userId)
    SPUtils.getInstance().put("jmhkjhkvmvgbdhtfj", data.token)
    server
}

/** The text of the last toast, plain (MyToastUtil) or with a view (ToastUtils). */
fun latestToastText(): String? {
    ShadowToast.getTextOfLatestToast()?.let { return it }
    fun find(v: View?): String? = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    return find(ShadowToast.getLatestToast()?.view)
}
