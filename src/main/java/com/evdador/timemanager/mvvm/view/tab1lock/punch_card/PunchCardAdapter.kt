/*
 * Binds ThePunchCard records to list rows through a BaseQuickAdapter, with LoadMoreModule mixed in
 * so the library's load-more support is available. convert runs for each row that is shown and
 * sets the row's views from its item: avatar through Glide, style icon, optional message, VIP
 * badge, counts, durations, like tint and punch time.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.punch_card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.ThePunchCard
import com.evdador.timemanager.utils.TimeUtil
import com.evdador.timemanager.utils.getColorFromTheme

class PunchCardAdapter(layoutRes:Int, list:MutableList<ThePunchCard>) : BaseQuickAdapter<ThePunchCard,BaseViewHolder>(layoutRes,list),LoadMoreModule {
    override fun convert(viewHolder: BaseViewHolder, item: ThePunchCard) {
        Glide.with(context).load(item.avatar).into(viewHolder.getView<ImageView>(R.id.avatar))
        viewHolder.getView<TextView>(R.id.tv_name).text = item.username
        // style 0, 1 and 2 pick the normal, morning and night icons. Any other value sets nothing,
        // so a reused holder keeps its previous icon.
        when(item.style){
            0->{
                viewHolder.getView<ImageView>(R.id.type).setImageResource(R.drawable.ic_punch_card_normal)
            }
            1->{
                viewHolder.getView<ImageView>(R.id.type).setImageResource(R.drawable.ic_punch_card_morning)
            }
            2->{
                viewHolder.getView<ImageView>(R.id.type).setImageResource(R.drawable.ic_punch_card_night)
            }
        }
        // An empty message hides the text with GONE so the row closes up. The else branch restores
        // VISIBLE because a reused holder may have been hidden.
        if (item.word.isEmpty()){
            viewHolder.getView<TextView>(R.id.tv_say).visibility = View.GONE
        }else{
            viewHolder.getView<TextView>(R.id.tv_say).visibility = View.VISIBLE
            viewHolder.getView<TextView>(R.id.tv_say).text = item.word
        }
        viewHolder.getView<TextView>(R.id.tv_brand).text = item.brand
        // vipState 0 uses INVISIBLE, which keeps the badge's space so neighbouring views do not
        // shift. States 1 and 2 set text, colour and background every time, since a reused holder
        // may carry the other badge's style.
        when(item.vipState){
            0->{
                viewHolder.getView<TextView>(R.id.tv_vip).visibility = View.INVISIBLE
            }
            1->{
                viewHolder.getView<TextView>(R.id.tv_vip).visibility = View.VISIBLE
                viewHolder.getView<TextView>(R.id.tv_vip).text = "VIP"
                viewHolder.getView<TextView>(R.id.tv_vip).setTextColor(context.resources.getColor(R.color.colorBackText))
                viewHolder.getView<TextView>(R.id.tv_vip).setBackgroundResource(R.drawable.shape_get_vip_gradient_2dp)
            }
            2->{
                viewHolder.getView<TextView>(R.id.tv_vip).visibility = View.VISIBLE
                viewHolder.getView<TextView>(R.id.tv_vip).text = "SVIP"
                viewHolder.getView<TextView>(R.id.tv_vip).setTextColor(context.resources.getColor(R.color.colorWhiteText))
                viewHolder.getView<TextView>(R.id.tv_vip).setBackgroundResource(R.drawable.shape_get_vip_black_gradient_2dp)
            }
        }
        viewHolder.getView<TextView>(R.id.tv_lock_number).text = "${item.lockNumber}次"
        viewHolder.getView<TextView>(R.id.tv_go_on_days).text = "${item.goOnDays}天"
        viewHolder.getView<TextView>(R.id.tv_length).text = TimeUtil.formatHHMMSimpleEn(item.length)
        // totalLength is in seconds and is shown in its largest whole unit, truncated: 7300 gives
        // 7300/3600 = 2, so "2h"; 150 gives 150/60 = 2, so "2m"; 45 gives "45s".
        if (item.totalLength / 60 / 60 > 0){
            viewHolder.getView<TextView>(R.id.tv_total_length).text = "${item.totalLength / 60 / 60}h"
        } else if (item.totalLength / 60 > 0 ){
            viewHolder.getView<TextView>(R.id.tv_total_length).text = "${item.totalLength / 60}m"
        }else{
            viewHolder.getView<TextView>(R.id.tv_total_length).text = "${item.totalLength}s"
        }
        // Starred rows tint the heart red, and other rows use the theme's text colour, so both
        // branches overwrite the filter left on a reused holder.
        if (item.isStar){
            viewHolder.getView<ImageView>(R.id.iv_heart).setColorFilter(context.resources.getColor(R.color.colorRed))
        }else{
            viewHolder.getView<ImageView>(R.id.iv_heart).setColorFilter(getColorFromTheme(context, R.attr.custom_attr_app_text_7))
        }
        viewHolder.getView<TextView>(R.id.tv_like_count).text = "${item.starCount}"
        viewHolder.getView<TextView>(R.id.tv_punch_time).text = TimeUtil.formatTimeLikeQQ(item.punchCardTime)
    }

}
