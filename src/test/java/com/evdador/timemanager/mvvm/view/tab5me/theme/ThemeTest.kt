/*
 * Checks ThemeActivity. Picking an allowed theme stores its index and recreates screens that are
 * already open so they use the new colours. Picking row 3 when the other preference is 0 stores
 * nothing and opens VIP2Activity instead.
 */
package com.evdador.timemanager.mvvm.view.tab5me.theme

import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.tab5me.AboutActivity
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIP2Activity
import com.evdador.timemanager.utils.getColorFromTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @Before
    fun freeUserOnFirstTheme() {
        // Both preferences start at 0 before every test.
        SPUtils.getInstance().put("theme", 0)
        SPUtils.getInstance().put("jmhkjhktygjhjkhj", 0)
    }

    private fun row(picker: ThemeActivity, index: Int) =
        picker.findViewById<LinearLayout>(R.id.ll_theme_container).getChildAt(index)

    @Test
    fun chosenThemeIsStoredAndOpenScreensTakeIt() {
        // The controller is kept, not just the activity, so that get() later returns the recreated
        // instance.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup()
        val before = about.get()
        val picker = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()

        row(picker, 2).performClick()
        // Idling lets the theme change and the recreation of open screens finish.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, SPUtils.getInstance().getInt("theme"))
        // A different instance shows the open AboutActivity was recreated.
        assertNotSame(before, about.get())
        // The expected colour comes from the picker wrapped in the style of row 2, so it matches
        // exactly what that theme defines.
        val expected = ContextThemeWrapper(picker, picker.themeAttr[2].style)
        assertEquals(
            getColorFromTheme(expected, R.attr.custom_attr_app_fg),
            getColorFromTheme(about.get(), R.attr.custom_attr_app_fg)
        )
    }

    @Test
    fun vipThemeIsRefusedToNonVip() {
        val picker = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()

        // No idle is needed; the refusal and the activity start are already recorded when
        // performClick returns.
        row(picker, 3).performClick()

        assertEquals(0, SPUtils.getInstance().getInt("theme"))
        assertEquals(VIP2Activity::class.java.name, shadowOf(picker).nextStartedActivity.component!!.className)
    }
}
