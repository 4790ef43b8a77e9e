/*
 * Binds one AppAnalyze record per list row, filling in the app icon and name, a 24-hour usage
 * figure, a 7-day daily average, an up or down trend arrow and a total usage time. The base
 * adapter calls convert for each visible row, and the LoadMoreModule lets the list append pages.
 */
package com.evdador.timemanager.mvvm.view.tab3analyze.appusageanalyze

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evdador.timemanager.AppAnalyze
import com.evdador.timemanager.R
import com.evdador.timemanager.utils.secondToHm

class AppUsageAnalyzeAdapter(layoutRes: Int, item: MutableList<AppAnalyze>)
    :BaseQuickAdapter<AppAnalyze,BaseViewHolder>(layoutRes, item),LoadMoreModule{
    override fun convert(viewHolder: BaseViewHolder, item: AppAnalyze) {
        viewHolder.getView<ImageView>(R.id.item_app_logo).setImageDrawable(item.icon)
        viewHolder.getView<TextView>(R.id.item_app_name).text = item.appName
        // dayUsage and weekAverage are divided by 1000 before secondToHm, so they are treated as
        // milliseconds and converted to seconds; for example, 5,400,000 becomes 5400 seconds.
        viewHolder.getView<TextView>(R.id.item_app_end_time).text = "近24小时"+secondToHm(item.dayUsage/1000)
        viewHolder.getView<TextView>(R.id.item_app_end_time_avg).text = "近7天日均"+secondToHm(item.weekAverage/1000)
        viewHolder.getView<ImageView>(R.id.trend).setImageResource(if (item.isTrendUp) R.drawable.ic_go_up else R.drawable.ic_go_down)
        // Any usageTime below 60,000 milliseconds (one minute) gets the fixed "less than 1 minute"
        // label instead of going through secondToHm.
        if (item.usageTime < 60000) {
            viewHolder.getView<TextView>(R.id.item_app_used_time).text = "小于1分钟"
        } else {
            viewHolder.getView<TextView>(R.id.item_app_used_time).text = secondToHm(item.usageTime/1000)
        }
    }
}
