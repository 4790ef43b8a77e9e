/*
 * Home-screen widget that shows text chosen from stored preferences and opens the app's splash
 * activity when tapped. Every update broadcast goes to the companion's updateWidget. That function
 * builds one RemoteViews and applies it to every placed instance of this provider. It needs only a
 * context and a manager, not widget ids, so calling it refreshes all instances at once.
 */
package com.evdador.timemanager.mvvm.view.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.R

/**
 * 防卸载AppWidget
 */
class DenyUninstallAppWidget : AppWidgetProvider() {

    /**
     * The passed appWidgetIds are ignored, because updateWidget looks up the ids itself and gives
     * every instance the same content.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Update all widgets of this provider
        updateWidget(context, appWidgetManager)
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    companion object {

        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager) {
            // The stored text wins when non-empty; otherwise the stored word and its author are
            // joined with a dash line, once a word has been stored.
            var text = SPUtils.getInstance().getString("jkjklhjhjkhjhjkhkjhjklj2", "")
            if (text.isEmpty() && SPUtils.getInstance().getString("qwdfdsfdfdfdf", "").isNotEmpty()) {
                text = SPUtils.getInstance().getString("qwdfdsfdfdfdf", "") +
                        "\n——" + SPUtils.getInstance().getString("hgffdjfjghfghf", "")

            }
            // This fallback applies when neither stored source yields text, so the text view is
            // never left empty.
            if (text.isEmpty()) {
                text = "我是防卸载小部件（设置个性锁机语后，将同步到此处）"
            }

            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.deny_uninstall_app_widget)
            views.setTextViewText(R.id.tv_text, text)

            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.component = ComponentName(
                "com.evdador.timemanager",
                "com.evdador.timemanager.mvvm.view.IconSplashActivity"
            )
            // A tap anywhere in rl_widget launches the splash activity through an explicit
            // component. With request code 0 and an identical intent, all instances resolve to the
            // same PendingIntent.
            views.setOnClickPendingIntent(
                R.id.rl_widget,
                PendingIntent.getActivity(context, 0, startMain, 0)
            )

            // Instruct the widget manager to update the widget
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    DenyUninstallAppWidget::class.java
                )
            )
            // If no instance is placed, the id array is empty and nothing is pushed.
            for (id in appWidgetIds) {
                appWidgetManager.updateAppWidget(id, views)
            }
        }
    }
}
