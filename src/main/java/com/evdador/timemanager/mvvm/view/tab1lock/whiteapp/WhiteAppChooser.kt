/*
 * Opens a multi-choice list of apps with the already whitelisted ones pre-checked, matching by
 * package name. On confirm, each checked app reuses its existing WhiteApp when the package
 * matches, or gets a new one built from its package and main activity. The result goes to onChosen
 * in apps order.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.whiteapp

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.evdador.timemanager.AppInfo
import com.evdador.timemanager.mvvm.model.db.WhiteApp

/**
 * 番茄/定时任务自己的白名单：多选应用，保留仍选中的原有条目，新选的应用新建条目
 */
fun chooseWhiteApps(context: Context, apps: List<AppInfo>, selected: List<WhiteApp>, onChosen: (ArrayList<WhiteApp>) -> Unit) {
    // These are the indices into apps whose pkgName appears in selected; for example, if selected
    // holds only apps[2]'s package, initial is [2].
    val initial = apps.indices.filter { i -> selected.any { it.pkg == apps[i].pkgName } }.toIntArray()
    MaterialDialog(context).cornerRadius(8f)
        .title(text = "白名单")
        .listItemsMultiChoice(items = apps.map { it.appName }, initialSelection = initial) { _, indices, _ ->
            val chosen = arrayListOf<WhiteApp>()
            indices.forEach { i ->
                val app = apps[i]
                chosen.add(selected.firstOrNull { it.pkg == app.pkgName } ?: WhiteApp(app.pkgName, app.mainActivity, 0))
            }
            onChosen(chosen)
        }
        .positiveButton(text = "确定")
        .negativeButton(text = "取消")
        .show()
}
