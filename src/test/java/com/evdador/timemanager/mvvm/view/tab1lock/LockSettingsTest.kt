/*
 * Robolectric tests that drive LockSettingActivity, the wallpaper sheet opened from
 * PermissionActivity, the two uninstall widgets and LockViewModel. Each test checks that a choice
 * made on screen is read back through SPUtils preferences or LockViewModel.loadLockConfig. Clicks
 * and dialog answers finish on the main looper or in background work, so each step is followed by
 * a looper idle or a waitFor poll before anything is asserted. setUp clears preferences before
 * every test and tearDown closes the database after it, so values stored by one test never reach
 * the next.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import android.app.Activity
import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper.getMainLooper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.list.getListAdapter
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdador.timemanager.HostActivity
import com.evdador.timemanager.R
import com.evdador.timemanager.closeDatabase
import com.evdador.timemanager.mvvm.view.loginStandIn
import com.evdador.timemanager.mvvm.view.waitFor
import com.evdador.timemanager.testApp
import com.evdador.timemanager.mvvm.model.net.api.LockBg
import com.evdador.timemanager.mvvm.view.PermissionActivity
import com.evdador.timemanager.mvvm.view.tab1lock.setting.LockSettingActivity
import com.evdador.timemanager.mvvm.view.tab1lock.wallpaper.WallpaperChooserSheet
import com.evdador.timemanager.mvvm.view.widget.DenyUninstallAppWidget
import com.evdador.timemanager.mvvm.view.widget.DenyUninstallAppWidget3
import com.evdador.timemanager.service.MyWallpaperService
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/** Issue 7: lock settings, lock background, cropped live wallpaper, widgets, unlock password. */
@RunWith(RobolectricTestRunner::class)
class LockSettingsTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    fun tearDown() = closeDatabase()

    @Before
    fun setUp() {
        // With preferences empty, default values such as the widget's default text depend only on
        // what the current test stores.
        SPUtils.getInstance().clear()
    }

    /**
     * Clicks item index in the list of the most recent MaterialDialog, then idles the main looper
     * so callbacks posted by the click run before the caller asserts. If the latest dialog is not
     * a MaterialDialog with a plain list, the casts throw.
     */
    private fun pick(index: Int) {
        ((ShadowDialog.getLatestDialog() as MaterialDialog).getListAdapter() as PlainListDialogAdapter).itemClicked(index)
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun ringtoneAndVibrationChosenAreReadBackByTheLock() {
        val activity = Robolectric.buildActivity(LockSettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_end_ringtone).performClick()
        // Second entry of the end-ringtone list; the assertions below expect it to give
        // endVoiceNotify 1.
        pick(1)
        activity.findViewById<View>(R.id.btn_start_shake).performClick()
        // Third entry of the start-shake list; the assertions below expect it to give
        // startShakeNotify 2000.
        pick(2)
        val config = runBlocking { lockViewModel().loadLockConfig() }
        assertEquals(1, config.endVoiceNotify)
        // startVoiceNotify 3 and endShakeNotify 0 come from fields no dialog touched here, so they
        // show what loadLockConfig returns for unset values after the preferences were cleared.
        assertEquals(3, config.startVoiceNotify)
        assertEquals(2000L, config.startShakeNotify)
        assertEquals(0L, config.endShakeNotify)
    }

    @Test
    fun backgroundChosenFromTheServerListBecomesTheLockBackground() {
        // Signs in first. The background sheet fills its list asynchronously, which is why the
        // test polls itemCount below.
        loginStandIn()
        val activity = Robolectric.buildActivity(LockSettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_background).performClick()
        shadowOf(getMainLooper()).idle()
        // The idle above lets the fragment transaction commit, so the sheet can be found by its
        // tag.
        val sheet = activity.supportFragmentManager.findFragmentByTag("BgBottomSheetDialogFragment") as BgBottomSheetDialogFragment
        val rv = sheet.requireView().findViewById<RecyclerView>(R.id.rv_lock_bg)
        waitFor { rv.adapter!!.itemCount > 0 }
        val adapter = rv.adapter as BaseQuickAdapter<*, *>
        // Checks style 0 on entry 1 before clicking it, so a change in list order fails here and
        // not at the URL checks.
        val chosen = adapter.data[1] as LockBg
        assertEquals(0, chosen.style)
        // Calls the adapter's click listener directly with position 1, so no view holder needs to
        // be laid out.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, rv, 1)
        shadowOf(getMainLooper()).idle()
        // The chosen URL must reach both the raw preference and the config loaded through the view
        // model.
        assertEquals(chosen.url, SPUtils.getInstance().getString("ghjkddkd73jdhjkhkjhjklj2"))
        assertEquals(chosen.url, runBlocking { lockViewModel().loadLockConfig() }.bgUrl)
        // A first page with nothing in it ends the list rather than failing.
        val fresh = lockViewModel()
        // A new view model is used so its LiveData starts null and waitFor reacts only to this
        // call's result; state 1 is what the empty first page produces.
        fresh.refreshLockBg(0, 30L)
        waitFor { fresh.lockBgLiveData.value != null }
        assertEquals(1, fresh.lockBgLiveData.value!!.state)
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals text. It returns the
     * first match in child order, or null if there is none.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    @Test
    fun pictureCroppedIsSavedAsTheLiveWallpaperPicture() {
        val host = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        host.findViewById<View>(R.id.btn_permission_wallpaper).performClick()
        shadowOf(getMainLooper()).idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("WallpaperChooserSheet") as WallpaperChooserSheet
        // Writes a 900 by 600 red PNG to the cache directory as the picture the crop works on.
        val picked = File(testApp.cacheDir, "picked.png")
        picked.outputStream().use {
            Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Delivers the file URI with request code 10002; the next assertion shows that this makes
        // the sheet start UCropActivity for a result.
        sheet.onActivityResult(10002, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val cropRequest = shadowOf(host).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, cropRequest.intent.component!!.className)

        // Builds the crop screen from the captured intent, so it gets the source and options the
        // sheet put in it.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropRequest.intent).setup().get()
        findText(crop.window.decorView, "确定")!!.performClick()
        // The crop activity's result intent is handed back to the sheet under UCrop.REQUEST_CROP,
        // as the system would do.
        sheet.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        // Saving runs asynchronously; the test waits until the preference holds a non-empty file
        // path.
        waitFor { SPUtils.getInstance().getString("ghjhjk3hjkh3jkh3jkh3hjklj22").isNotEmpty() }

        val saved = BitmapFactory.decodeFile(SPUtils.getInstance().getString("ghjhjk3hjkh3jkh3jkh3hjklj22"))
        // The saved picture must have the screen's width-to-height ratio within 0.02. For example,
        // a 320 by 480 screen gives 0.667, so ratios from 0.647 to 0.687 pass.
        assertEquals(ScreenUtils.getScreenWidth().toFloat() / ScreenUtils.getScreenHeight(),
            saved.width.toFloat() / saved.height, 0.02f)
        // After saving, the sheet starts the system live-wallpaper preview for a result, aimed at
        // MyWallpaperService.
        val preview = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.action)
        assertEquals(ComponentName(testApp, MyWallpaperService::class.java),
            preview.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
    }

    @Test
    fun eachWidgetShowsWhatWasStored() {
        val manager = AppWidgetManager.getInstance(testApp)
        // createWidget inflates the given layout and returns the new widget id.
        val phrase = shadowOf(manager).createWidget(DenyUninstallAppWidget::class.java, R.layout.deny_uninstall_app_widget)
        val countdown = shadowOf(manager).createWidget(DenyUninstallAppWidget3::class.java, R.layout.deny_uninstall_app_widget3)
        // Reads the current text of one view inside the widget's rendered layout.
        fun text(id: Int, view: Int) = shadowOf(manager).getViewFor(id).findViewById<TextView>(view).text.toString()

        DenyUninstallAppWidget.updateWidget(testApp, manager)
        // The preferences are empty, so the phrase widget shows its default text.
        assertEquals("我是防卸载小部件（设置个性锁机语后，将同步到此处）", text(phrase, R.id.tv_text))
        SPUtils.getInstance().put("qwdfdsfdfdfdf", "业精于勤")
        SPUtils.getInstance().put("hgffdjfjghfghf", "韩愈")
        DenyUninstallAppWidget.updateWidget(testApp, manager)
        // With both keys set, the widget shows the first value, a newline, a dash and then the
        // second value.
        assertEquals("业精于勤\n——韩愈", text(phrase, R.id.tv_text))
        // Entering a phrase through the dialog updates the widget with no explicit updateWidget
        // call, and the widget then shows only the entered text.
        Robolectric.buildActivity(LockSettingActivity::class.java).setup().get().findViewById<View>(R.id.btn_my_word).performClick()
        val word = ShadowDialog.getLatestDialog() as MaterialDialog
        // Only the class bits of inputType are compared, so flags added on top of plain text still
        // pass.
        assertEquals(InputType.TYPE_CLASS_TEXT, word.getInputField().inputType and InputType.TYPE_MASK_CLASS)
        word.getInputField().setText("放下手机")
        word.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("放下手机", text(phrase, R.id.tv_text))

        SPUtils.getInstance().put("ghjkgjjhjy667687hkjhjklj21", "考研")
        // Sets a target date 10 days from now, formatted as MM/dd/yyyy, which drops the time of
        // day; the widget must show 10 days left.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10) }
        SPUtils.getInstance().put("ghjkgjjhjy667687hkjhjklj22", SimpleDateFormat("MM/dd/yyyy").format(day.time))
        DenyUninstallAppWidget3.updateCountdownWidget(testApp, manager)
        assertEquals("距离考研还剩", text(countdown, R.id.tv_widget_destiny_name))
        assertEquals("10", text(countdown, R.id.tv_widget_destiny_time))
    }

    @Test
    fun unlockPasswordIsGeneratedWhenEmptyAndMustBeLettersOrDigits() {
        loginStandIn()
        val vm = lockViewModel()
        // Remembers the current LiveData value, calls refreshForceUnlockPwd, waits until a
        // different object is posted and returns it. The check uses reference identity, so a
        // result with the same content still counts as new.
        fun change(pwd: String) = vm.forceUnlockPwd.value.let { before ->
            vm.refreshForceUnlockPwd(pwd)
            waitFor { vm.forceUnlockPwd.value !== before }
            vm.forceUnlockPwd.value!!
        }
        // An empty password makes the view model generate one: state 0 and exactly 8 ASCII letters
        // or digits.
        val generated = change("")
        assertEquals(0, generated.state)
        assertTrue(generated.data!!.pwd.matches(Regex("[A-Za-z0-9]{8}")))
        assertEquals("abc123", change("abc123").data!!.pwd)
        // Input that contains non-ASCII characters and a space is refused with state 2.
        val refused = change("密码 1")
        assertEquals(2, refused.state)
    }
}
