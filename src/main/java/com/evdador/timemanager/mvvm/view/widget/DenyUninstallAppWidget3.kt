/*
 * Home-screen countdown widget showing how many whole days remain until, or have passed since, a
 * stored target date, next to a stored event name. onUpdate hands off to updateCountdownWidget,
 * which reads both values from preferences and computes the day difference. It then fills two text
 * views and pushes the same RemoteViews to every placed instance. A tap opens the splash activity.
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
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 防卸载AppWidget
 */
class DenyUninstallAppWidget3 : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        updateCountdownWidget(context,appWidgetManager)
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    companion object {

        fun updateCountdownWidget(
                context: Context,
                appWidgetManager: AppWidgetManager
        ) {
            val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy")

            // The stored string must be in MM/dd/yyyy form to parse. When nothing is stored, the
            // fixed default date is used, so the widget counts days passed since it.
            var destinyTimeStr = SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj22", "07/07/2020")
            var date = simpleDateFormat.parse(destinyTimeStr)

            var today = Calendar.getInstance()
            // Distance from the start of today to the target date
            var between = date.time - today.time.time + today.get(Calendar.HOUR_OF_DAY) * 1000 * 60 * 60 + today.get(Calendar.MINUTE) * 1000 * 60 + today.get(Calendar.SECOND) * 1000 + today.get(Calendar.MILLISECOND)
            // Adding today's elapsed hours, minutes, seconds and milliseconds to target-minus-now
            // leaves target midnight minus today's midnight. For example, a target of tomorrow
            // gives 86,400,000 ms, so day is 1; today gives 0 and yesterday gives -1. Long
            // division truncates toward zero.
            var day = between / 1000 / 60 / 60 / 24

            var text1 = ""
            var text2 = ""
            // The event name defaults to 高考 when unset. A day of -3 appears as 3 with the passed
            // wording, and exactly 0 shows the name with today.
            if (day > 0) {
                text1 = "距离" + SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj21", "高考") + "还剩"
                text2 = day.toString()
            } else if (day == 0L) {
                text1 = SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj21", "高考").toString()
                text2 = "today"
            } else {
                text1 = SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj21", "高考") + "已过去"
                text2 = (-1 * day).toString()
            }

            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.deny_uninstall_app_widget3)
            views.setTextViewText(R.id.tv_widget_destiny_name, text1)
            views.setTextViewText(R.id.tv_widget_destiny_time, text2)
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.component = ComponentName(
                    "com.evdador.timemanager",
                    "com.evdador.timemanager.mvvm.view.IconSplashActivity"
            )
            views.setOnClickPendingIntent(
                    R.id.rl_widget3,
                    PendingIntent.getActivity(context, 0, startMain, 0)
            )

            // Instruct the widget manager to update the widget
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    DenyUninstallAppWidget3::class.java
                )
            )
            for (id in appWidgetIds) {
                appWidgetManager.updateAppWidget(id, views)
            }
        }
    }
}
