/*
 * Drives MonitorFragment inside HostActivity to add, edit and delete an app time limit. For each
 * step it checks three things: the grid of limit cards, the remaining-time label, and the limits
 * stored in the database, read through the fragment's view model. installLauncherApp makes one app
 * visible to launcher queries. answerLimitDialog waits for the AppLimitDialog child fragment,
 * edits its pickers and presses a button. tearDown closes the database after the test.
 */
package com.evdador.timemanager.mvvm.view.tab2monitor

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.gridlayout.widget.GridLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import com.evdador.timemanager.HostActivity
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.waitFor
import com.evdador.timemanager.closeDatabase
import com.evdador.timemanager.testApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MonitorTabTest {
    @After
    fun tearDown() = closeDatabase()

    /**
     * Installs the package and also registers a ResolveInfo for the MAIN/LAUNCHER intent, so
     * queries for launchable apps return it with the given label.
     */
    private fun installLauncherApp(pkg: String, label: String) {
        val info = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        val pm = shadowOf(testApp.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = info; nonLocalizedLabel = label }
        })
    }

    /** The AppLimitDialog on screen, with [edit] applied to its view before [button] is pressed. */
    private fun answerLimitDialog(fragment: MonitorFragment, button: Int, edit: (View) -> Unit = {}) {
        // The cast is nullable because findFragmentByTag returns null until the dialog's
        // transaction has run; the test also waits for the dialog's view to exist.
        waitFor { (fragment.childFragmentManager.findFragmentByTag("AppLimitDialog") as DialogFragment?)?.view != null }
        val view = (fragment.childFragmentManager.findFragmentByTag("AppLimitDialog") as DialogFragment).requireView()
        edit(view)
        view.findViewById<View>(button).performClick()
    }

    /**
     * Blocks on the view model's database read, so the result reflects what was saved.
     */
    private fun limits(fragment: MonitorFragment) = runBlocking { fragment.viewModel.loadAppLimits() }

    @Test
    fun limitAddedEditedAndDeletedThroughTheTab() {
        installLauncherApp("com.example.game", "游戏")
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = MonitorFragment.newInstance("", "")
        // commitNow attaches the fragment synchronously, so requireView works right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val grid = root.findViewById<GridLayout>(R.id.grid_applimit)
        // With a fresh database there are no limits, so the empty-state view shows first.
        waitFor { root.findViewById<View>(R.id.tv_applimit_empty).visibility == View.VISIBLE }

        root.findViewById<View>(R.id.btn_add_app_limit).performClick()
        waitFor { ShadowDialog.getLatestDialog() is MaterialDialog }
        (((ShadowDialog.getLatestDialog() as MaterialDialog).getListAdapter()) as PlainListDialogAdapter).itemClicked(0)
        // 1 hour and 30 minutes gives 1*3600 + 30*60 = 5400 seconds stored, and the label shows
        // 01h30m.
        answerLimitDialog(fragment, R.id.btn_limit_save) {
            it.findViewById<NumberPicker>(R.id.np_limit_hour).value = 1
            it.findViewById<NumberPicker>(R.id.np_limit_minute).value = 30
        }
        waitFor { grid.childCount == 1 }
        assertEquals("游戏", grid.getChildAt(0).findViewById<TextView>(R.id.tv_item_app_name).text)
        assertEquals("剩余：01h30m", grid.getChildAt(0).findViewById<TextView>(R.id.tv_item_app_time_left).text)
        assertEquals(listOf("com.example.game" to 5400L), limits(fragment).map { it.appPkg to it.limitLength })

        // Clicking a card reopens the dialog with the existing limit. Setting the minutes to 0
        // leaves the hour at 1, so 3600 is stored.
        grid.getChildAt(0).performClick()
        answerLimitDialog(fragment, R.id.btn_limit_save) { it.findViewById<NumberPicker>(R.id.np_limit_minute).value = 0 }
        waitFor { grid.childCount == 1 && grid.getChildAt(0).findViewById<TextView>(R.id.tv_item_app_time_left).text == "剩余：01h00m" }
        assertEquals(listOf(3600L), limits(fragment).map { it.limitLength })

        grid.getChildAt(0).performClick()
        // Delete removes both the card and the database row, and the empty-state view returns.
        answerLimitDialog(fragment, R.id.btn_limit_delete)
        waitFor { grid.childCount == 0 && root.findViewById<View>(R.id.tv_applimit_empty).visibility == View.VISIBLE }
        assertEquals(0, limits(fragment).size)
    }
}
