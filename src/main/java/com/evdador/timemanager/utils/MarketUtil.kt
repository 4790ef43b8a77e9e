package com.evdador.timemanager.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.view.custom.dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opens [url] (a link, or a bare package name for its market page), in the market app [marketPkg]
 * when one is named.
 */
fun openFromMarket(context: Context, url: String?, marketPkg: String = "") {
    try {
        val target = if (url.orEmpty().contains("://")) url else "market://details?id=$url"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target))
        // Pinning to marketPkg makes startActivity throw when that app is absent; the catch below
        // reports it.
        if (marketPkg.isNotEmpty()) intent.setPackage(marketPkg)
        // A non-Activity context needs NEW_TASK to start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (e: Exception) {
        MyToastUtil.showError(context, "未找到可以打开的应用市场")
    }
}

/**
 * Asks the server for the latest version; a newer one is offered in a dialog and its notes are
 * kept under its version code, for MainActivity to show once it is installed. [manual] also
 * reports "up to date" and errors.
 */
fun checkUpdate(activity: AppCompatActivity, manual: Boolean) {
    // Runs in the activity's lifecycle scope, so the request is cancelled when the activity is
    // destroyed.
    activity.lifecycleScope.launch(Dispatchers.IO) {
        try {
            val resp = ApiClient.api().getLatestVersion()
            val latest = resp.data
            withContext(Dispatchers.Main) {
                if (resp.code != 200 || latest == null) {
                    if (manual) MyToastUtil.showError(activity, resp.msg)
                } else if (latest.versionCode > AppUtils.getAppVersionCode()) {
                    // The notes are stored before the dialog shows, under the version code as a
                    // string, e.g. key "42".
                    SPUtils.getInstance().put(latest.versionCode.toString(), latest.log)
                    val dialog = MessageDialog(activity)
                    dialog.setTitle("发现新版本 ${latest.versionName}")
                    dialog.setMessage(latest.log)
                    dialog.setMessageGravity(Gravity.START)
                    dialog.setPositiveButton("去更新") { openFromMarket(activity, latest.url) }
                    dialog.setNegativeButton("以后再说") {}
                    dialog.show()
                } else if (manual) {
                    MyToastUtil.showInfo(activity, "已是最新版本")
                }
            }
        } catch (e: Exception) {
            // Showing a toast from the IO thread works because MyToastUtil posts to the main
            // thread.
            if (manual) MyToastUtil.showError(activity, e.message)
        }
    }
}
