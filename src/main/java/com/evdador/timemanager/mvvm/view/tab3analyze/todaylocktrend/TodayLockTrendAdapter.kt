/*
 * Fills each row of a lock-time ranking list from an OffTimeDetail record: the username, the
 * formatted lock length, the device brand, a 1-based rank, an avatar loaded by Glide and a VIP
 * badge. The base adapter calls convert once per bound row. The rank comes from the row's adapter
 * position, not from any field in the record, so the list order decides the rank shown.
 */
package com.evdador.timemanager.mvvm.view.tab3analyze.todaylocktrend

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.OffTimeDetail
import com.evdador.timemanager.utils.TimeUtil

class TodayLockTrendAdapter(layoutRes: Int, item: MutableList<OffTimeDetail>)
    :BaseQuickAdapter<OffTimeDetail, BaseViewHolder>(layoutRes, item), LoadMoreModule {
    override fun convert(viewHolder: BaseViewHolder, item: OffTimeDetail) {
        viewHolder.getView<TextView>(R.id.tv_today_lock_username).text = item.username
        /**
         * 小于1分钟显示"小于1分钟"
         *
         * 否则显示小时与分钟
        */
        if (item.length < 60){
            viewHolder.getView<TextView>(R.id.tv_item_today_lock_time).text = "小于1分钟"
        }else{
            // Here item.length is in seconds and is divided by 60 into whole minutes before
            // formatHHMM, so the leftover seconds are dropped; for example, 3725 becomes 62.
            val convertTime = TimeUtil.formatHHMM(item.length/60)
            viewHolder.getView<TextView>(R.id.tv_item_today_lock_time).text = convertTime
        }

        viewHolder.getView<TextView>(R.id.tv_item_today_model).text = item.brand
        // adapterPosition starts at 0, so adding 1 makes the first row show "1.".
        viewHolder.getView<TextView>(R.id.tv_item_rank).text = "${viewHolder.adapterPosition + 1}."
        // Glide loads the avatar address asynchronously into the recycled ImageView, using the
        // adapter's context.
        Glide.with(context)
            .load(item.avatar)
            .into(viewHolder.getView<ImageView>(R.id.item_user_avatar))
        /**
         * vip会员标记
         * */
        when(item.vipState){
            // INVISIBLE hides the badge but still keeps its space, so the row layout stays aligned
            // with the rows that do show a badge.
            0->{
                viewHolder.getView<TextView>(R.id.tv_item_today_vip_flag).visibility=View.INVISIBLE
            }
            // State 1 shows "VIP" with the gold gradient background and the dark text color.
            1->{
                viewHolder.getView<TextView>(R.id.tv_item_today_vip_flag).visibility=View.VISIBLE
                viewHolder.getView<TextView>(R.id.tv_item_today_vip_flag).text="VIP"
                viewHolder.getView<TextView>(R.id.tv_item_today_vip_flag).setTextColor(context.resources.getColor(R.color.colorBackText))
                viewHolder.getView<TextView>(R.id.tv_item_today_vip_flag).setBackgroundResource(R.drawable.shape_get_vip_gradient_2dp)
            }
            // State 2 shows "SVIP" with the black gradient background and white text. Any state
            // other than 0, 1 or 2 leaves the badge exactly as the recycled row had it.
            2->{
                viewHolder.getView<TextView>(R.id.tv_item_today_vip_flag).visibility=View.VISIBLE
                viewHolder.getView<TextView>(R.id.tv_item_today_vip_flag).text="SVIP"
                viewHolder.getView<TextView>(R.id.tv_item_today_vip_flag).setTextColor(context.resources.getColor(R.color.colorWhiteText))
                viewHolder.getView<TextView>(R.id.tv_item_today_vip_flag).setBackgroundResource(R.drawable.shape_get_vip_black_gradient_2dp)
            }
        }
    }
}
