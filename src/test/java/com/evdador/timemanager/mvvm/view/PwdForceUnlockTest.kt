/*
 * Checks that PwdForceUnlockActivity ends the lock only for the stored password. It counts events
 * on the forceQuite channel of LiveEventBus and checks whether the activity finishes after each
 * tap.
 */
package com.evdador.timemanager.mvvm.view

import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.R
import com.evdador.timemanager.latestToastText
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PwdForceUnlockTest {
    @Test
    fun rightPasswordEndsTheLockAndAWrongOneKeepsIt() {
        SPUtils.getInstance().put("jkjkljkljkljkjk2jkl2jklj2", "abc123")
        var quits = 0
        // observeForever needs no lifecycle owner; every event on the channel raises quits.
        LiveEventBus.get("forceQuite", String::class.java).observeForever { quits++ }
        val activity = Robolectric.buildActivity(PwdForceUnlockActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.et_force_unlock_pwd)
        val unlock = activity.findViewById<View>(R.id.btn_force_unlock_pwd)

        // A prefix of the stored password must still be refused, so the whole text is compared.
        input.setText("abc12")
        unlock.performClick()
        waitFor { latestToastText() == "密码错误" }
        assertEquals(0, quits)
        assertFalse(activity.isFinishing)

        input.setText("abc123")
        unlock.performClick()
        // The right password posts exactly one event, and the screen closes.
        waitFor { quits == 1 }
        assertTrue(activity.isFinishing)
    }
}
