/*
 * Builds each row's single text from the title, two spaces, the formatted work length, then × and
 * the count. For example, a count of 4 makes the text end in × 4.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.tomato

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.TomatoWithSub
import com.evdador.timemanager.utils.TimeUtil

/**
 * 番茄列表的一行：标题、单个番茄时长和个数
 */
class TomatoAdapter(layoutRes: Int, list: ArrayList<TomatoWithSub>) :
    BaseQuickAdapter<TomatoWithSub, BaseViewHolder>(layoutRes, list) {
    override fun convert(holder: BaseViewHolder, item: TomatoWithSub) {
        holder.getView<TextView>(R.id.item_lock_fast_drag_title).text =
            "${item.tomato.title}  ${TimeUtil.formatHHMMSimple(item.tomato.tomatoWorkLength)} × ${item.tomato.tomatoCount}"
    }
}
