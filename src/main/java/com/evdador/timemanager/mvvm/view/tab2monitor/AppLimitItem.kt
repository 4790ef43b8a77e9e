/*
 * Builds one card for an app time limit and adds it to a two-column grid. It fills in the name,
 * icon, time window, used time and remaining time, then animates a CirclePercentView from 0 to the
 * share of the limit already used. On click, the card checks the limit against the current time of
 * day. It then either opens AppLimitDialog, whose save and delete callbacks go to the monitor view
 * model, or shows an error toast. usedSeconds is the value passed in when the card is built, so
 * the click check does not see usage added later.
 */
package com.evdador.timemanager.mvvm.view.tab2monitor

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.evdador.timemanager.AppLimit
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.custom.CirclePercentView
import com.evdador.timemanager.mvvm.view.custom.dialog.AppLimitDialog
import com.evdador.timemanager.utils.MyToastUtil
import com.evdador.timemanager.utils.secondToHmEnglish
import com.evdador.timemanager.utils.secondToSimpleHm
import java.util.Calendar

fun addAppLimitItem(
    fragment: MonitorFragment,
    grid: GridLayout, appName: String, appIcon: Drawable,
    appLimit: AppLimit, usedSeconds: Long, index: Int
) {
    // 添加应用时间限制小部件
    val layoutInflater = LayoutInflater.from(fragment.requireContext())
    // Inflating with a null root ignores the XML root's layout params, which is why GridLayout
    // params are built below and passed to addView.
    val itemView = layoutInflater.inflate(R.layout.item_app_limit, null)
    // 设置应用名称
    val tvItemAppName = itemView.findViewById<TextView>(R.id.tv_item_app_name)
    tvItemAppName.text = appName
    // 设置应用图标
    val ivItemAppIcon = itemView.findViewById<ImageView>(R.id.iv_item_app_icon)
    ivItemAppIcon.setImageDrawable(appIcon)
    // 全天/时间段显示设置
    if (appLimit.ifAllDay) {
        val tvItemAppTimeRange = itemView.findViewById<TextView>(R.id.tv_item_app_time_range)
        tvItemAppTimeRange.text = "全天"
    } else {
        val tvItemAppTimeRange = itemView.findViewById<TextView>(R.id.tv_item_app_time_range)
        // startTime and endTime are seconds since midnight, the same scale the click handler
        // compares against nowSecond.
        tvItemAppTimeRange.text = "${secondToSimpleHm(appLimit.startTime)}-${
            secondToSimpleHm(
                appLimit.endTime
            )
        }"
    }
    // 已用时间
    val tvItemAppTimeUsed = itemView.findViewById<TextView>(R.id.tv_item_app_time_used)
    tvItemAppTimeUsed.text = "已用：${secondToHmEnglish(usedSeconds)}"
    // 剩余时间必须大于0且已用时间未超过限制时才显示
    val limitSeconds = appLimit.limitLength
    if (limitSeconds > usedSeconds) {
        val tvItemAppTimeLimit = itemView.findViewById<TextView>(R.id.tv_item_app_time_left)
        // Both values are cut to whole minutes before subtracting, e.g. limit 3600 and used 130
        // give 60 - 2 = 58 minutes, shown as 3480 seconds.
        tvItemAppTimeLimit.text =
            "剩余：${secondToHmEnglish((appLimit.limitLength / 60 - usedSeconds / 60) * 60)}"
    } else {
        val tvItemAppTimeLimit = itemView.findViewById<TextView>(R.id.tv_item_app_time_left)
        tvItemAppTimeLimit.text = "已用完"
    }
    // 计算已用时间占限制时间百分比, 超过限制时间则为100%
    val progress = if(limitSeconds > usedSeconds) {
        // Share of the limit used, e.g. 900 of 3600 seconds gives 25f; the else branch also covers
        // a zero limit and avoids dividing by it.
        100f * usedSeconds / limitSeconds
    }else{
        100f
    }
    // 用ObjectAnimator类设置动效
    val progressAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
        itemView.findViewById<CirclePercentView>(R.id.circlePercentView),
        "progress",
        0f,
        progress
    )
    // 设置动效时间
    progressAnimator.setDuration(1500)
    // 启动动效
    progressAnimator.start()
    // 设置卡片分布属性
    val rowSpec = GridLayout.spec(index / 2, 1f)
    // Index maps row-major onto two columns, e.g. index 3 goes to row 1, column 1.
    val columnSpec = GridLayout.spec(index % 2, 1f)
    val params = GridLayout.LayoutParams(rowSpec, columnSpec)
    // A zero width together with the 1f column weight makes both columns split the grid width
    // equally.
    params.width = 0
    // 设置点击事件
    itemView.setOnClickListener {
        // 当前时间
        val nowCalendar = Calendar.getInstance()
        // Seconds since midnight, e.g. 14:30:15 gives 52215.
        val nowSecond = (nowCalendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 +
                nowCalendar.get(Calendar.MINUTE) * 60).toLong() +
                nowCalendar.get(Calendar.SECOND)
        // 如果限制时间未达到上限,或者当前为非限制时间,显示设置弹窗
        if (1L > appLimit.limitLength || usedSeconds < appLimit.limitLength || (!appLimit.ifAllDay && (nowSecond < appLimit.startTime || nowSecond > appLimit.endTime))) {
            val appLimitDialog = AppLimitDialog(fragment)
            // 设置应用时间限制修改/添加监听器
            appLimitDialog.setOnSaveListener(object : AppLimitDialog.OnLimitSaveListener {
                override fun onSave(appLimit: AppLimit) {
                    // 确认修改
                    getMonitorViewModel(fragment).updateAppLimit(appLimit)
                }
            })
            // 设置应用时间限制删除监听器
            appLimitDialog.setOnDeleteListener(object : AppLimitDialog.OnLimitDeleteListener {
                override fun onDelete(appLimit: AppLimit) {
                    // 确认删除
                    getMonitorViewModel(fragment).deleteAppLimit(appLimit)
                }
            })
            // 修改应用时间限制
            appLimitDialog.setAppLimit(appLimit)
            appLimitDialog.show()
        } else {
            // 弹出Toast提示
            MyToastUtil.showError(fragment.requireContext().applicationContext,"该应用因使用超时已被禁用，解禁后才能修改")
        }
    }
    // 将小部件添加到表格视图中
    grid.addView(itemView, params)
}
