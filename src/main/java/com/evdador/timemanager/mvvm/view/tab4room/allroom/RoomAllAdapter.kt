/*
 * Binds each AllRoom record to a room-list row, setting the joined badge, the scrolling room name,
 * an online-count label and a cover image loaded by Glide. The base adapter calls convert for
 * every row as it is bound, and the LoadMoreModule supports appending further pages.
 */
package com.evdador.timemanager.mvvm.view.tab4room.allroom

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.AllRoom

class RoomAllAdapter(layoutRes: Int, item: MutableList<AllRoom>)
    :BaseQuickAdapter<AllRoom, BaseViewHolder>(layoutRes, item),LoadMoreModule{
    override fun convert(viewHolder: BaseViewHolder, item: AllRoom) {
        val tvRoomName = viewHolder.getView<TextView>(R.id.tv_item_room_all)
        val tvIfJoined = viewHolder.getView<TextView>(R.id.tv_room_item_if_joined)
        // Both branches set the text and the background, so a recycled row never keeps the joined
        // style from an earlier room.
        if (item.isJoined) {
            tvIfJoined.text = "已加入"
            tvIfJoined.setBackgroundResource(R.drawable.bg_joined)
        } else {
            tvIfJoined.text = "加入"
            tvIfJoined.setBackgroundResource(R.drawable.bg_unjoined)
        }
        // selected属性开启单行文本滑动
        tvRoomName.isSelected = true
        tvRoomName.text = item.roomName
        // The online count is followed by a "people online" suffix, so 12 displays as "12人在线".
        viewHolder.getView<TextView>(R.id.tv_item_room_all_numbers).text = item.roomOnlineNumbers.toString() + "人在线"
        // Glide loads the cover image address into the row's ImageView without blocking the bind.
        Glide.with(context)
            .load(item.roomCoverUrl)
            .into(viewHolder.getView<ImageView>(R.id.iv_item_room_all))
    }
}
