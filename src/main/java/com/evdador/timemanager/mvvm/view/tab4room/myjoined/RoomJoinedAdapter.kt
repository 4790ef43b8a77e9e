/*
 * Binds each joined room to a list row, showing its name, an online-count label and a cover image,
 * and mixes in the adapter's load-more support for paged lists.
 */
package com.evdador.timemanager.mvvm.view.tab4room.myjoined

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.MyJoinedRoom

class RoomJoinedAdapter(layoutRes: Int, item: MutableList<MyJoinedRoom>) :
    BaseQuickAdapter<MyJoinedRoom, BaseViewHolder>(layoutRes, item), LoadMoreModule {

    override fun convert(viewHolder: BaseViewHolder, item: MyJoinedRoom) {
        viewHolder.getView<TextView>(R.id.tv_item_room_joined).apply {
            // Marking the name view selected lets a marquee ellipsize, if the layout sets one,
            // scroll names too long to fit.
            isSelected = true
            text = item.roomName
        }
        viewHolder.getView<TextView>(R.id.tv_item_room_joined_numbers).text = "${item.roomOnlineNumbers}人在线"
        // Glide fetches the cover asynchronously into the row's image view, using the adapter's
        // context.
        Glide
            .with(context)
            .load(item.roomCoverUrl)
            .into(viewHolder.getView<ImageView>(R.id.iv_item_room_joined))
    }
}
