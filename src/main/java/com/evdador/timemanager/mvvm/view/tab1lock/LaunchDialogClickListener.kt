/*
 * Handles the positive click of a launch dialog. It first records the launch through the lock
 * fragment on a background coroutine. It then picks an action from launchDialog.type: open param1
 * as a URI, open it in WebViewActivity, go through openFromMarket, start an activity via
 * ActivityUtils, or copy text and open the com.tencent.mm launcher. Any other type only shows an
 * info toast asking the user to upgrade the client.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.evdador.timemanager.ClickCallback
import com.evdador.timemanager.mvvm.model.net.api.LaunchDialog
import com.evdador.timemanager.mvvm.view.WebViewActivity
import com.evdador.timemanager.mvvm.view.custom.dialog.CustomDialogFragment
import com.evdador.timemanager.utils.openFromMarket
import com.evdador.timemanager.utils.MyToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchDialogClickListener(
    private val dialog: CustomDialogFragment,
    private val lockFragment: LockFragment,
    private val launchDialog: LaunchDialog
) : ClickCallback {
    override fun onclick() {
        // Runs on IO in the dialog's lifecycle scope and is not awaited. The action below starts
        // at once.
        dialog.lifecycleScope.launch(Dispatchers.IO) {
            lockFragment.recordLaunchAction(launchDialog.id)
        }

        when (launchDialog.type) {
            0 -> {
                // If no app handles this URI, the user is told so.
                val uri = Uri.parse(launchDialog.param1)
                try {
                    dialog.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    MyToastUtil.showError(dialog.requireContext(), "未找到可以打开的应用")
                }
            }

            // Type 1 passes param1 to WebViewActivity under the "url" extra and starts it from the
            // lock fragment, not from the dialog.
            1 -> {
                val intent = Intent(dialog.requireContext(), WebViewActivity::class.java)
                intent.putExtra("url", launchDialog.param1)
                lockFragment.startActivity(intent)
            }

            // Type 2 hands param1 to openFromMarket with an empty third argument.
            2 -> {
                openFromMarket(dialog.requireContext(), launchDialog.param1, "")
            }

            // Type 3 passes param1 and param2 to ActivityUtils as the package and the class of the
            // activity to start.
            3 -> {
                ActivityUtils.startActivity(launchDialog.param1, launchDialog.param2)
            }

            // Type 4 copies param1 as plain text with no label, shows param2 as a success toast,
            // then tries the com.tencent.mm launcher activity in a new task.
            4 -> {
                val cmb =
                    dialog.requireContext().applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText(null, launchDialog.param1.toString()))
                MyToastUtil.showSuccess(
                    dialog.requireContext(),
                    launchDialog.param2.toString()
                )
                // Any failure to open that app is ignored, so the copy and the toast stay in
                // effect.
                try {
                    val intent = Intent()
                    val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                    intent.setAction(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setComponent(cmp)
                    dialog.startActivity(intent)
                } catch (e: Exception) {
                }
            }

            else -> MyToastUtil.showInfo(
                dialog.requireContext(),
                "未知消息类型，请先升级客户端"
            )
        }
    }
}
