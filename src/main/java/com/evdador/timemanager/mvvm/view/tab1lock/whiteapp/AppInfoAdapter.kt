/*
 * Binds the icon and name for each AppInfo. getViewOrNull lets the same adapter serve layouts with
 * or without cb_app_selected, and where the checkbox exists its state mirrors isWhite.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.whiteapp

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evdador.timemanager.AppInfo
import com.evdador.timemanager.R

/**
 * 应用图标和名称；行里有勾选框时（白名单选择）显示是否已选
 */
class AppInfoAdapter(layoutRes: Int, list: ArrayList<AppInfo>) :
    BaseQuickAdapter<AppInfo, BaseViewHolder>(layoutRes, list) {
    override fun convert(holder: BaseViewHolder, item: AppInfo) {
        holder.getView<ImageView>(R.id.iv_app_icon).setImageDrawable(item.icon)
        holder.getView<TextView>(R.id.tv_app_name).text = item.appName
        holder.getViewOrNull<CheckBox>(R.id.cb_app_selected)?.isChecked = item.isWhite
    }
}
