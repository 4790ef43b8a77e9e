/*
 * Renders each purchase record as one multi-line text block in a recycled list row, and shows or
 * hides the row's apply button based on the record's canApply flag.
 */
package com.evdador.timemanager.mvvm.view.tab5me.vip

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.BuyHistory

class BuyHistoryAdapter(layoutRes: Int, list: MutableList<BuyHistory>) :
    BaseQuickAdapter<BuyHistory, BaseViewHolder>(layoutRes, list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BuyHistory) {
        var orderStr = "订单号：${item.orderId}"
        // amount is divided by 100 as a float, so a stored 1990 shows as ¥19.9.
        orderStr += "\n金额：\u00a5${item.amount / 100f}"
        orderStr += "\n支付方式："
        orderStr += when (item.payType) {
            1 -> "支付宝"
            2 -> "微信"
            else -> "其它"
        }
        orderStr += "\nVIP时长："
        // A length of -100 prints as permanent; any other value, including 0, prints as a day
        // count.
        orderStr += if (item.length == -100) "永久"
        else "${item.length}天"
        orderStr += "\n购买时间：" + item.time
        // The five gift lines appear only when name is non-empty.
        if (item.name.isNotEmpty()) {
            orderStr += "\n赠品收货人姓名：" + item.name
            orderStr += "\n赠品收货人电话：" + item.phone
            orderStr += "\n赠品收货人地址：" + item.address
            orderStr += "\n赠品快递名称：" + item.deliveryName
            orderStr += "\n赠品快递单号：" + item.deliveryId
        }
        holder.getView<TextView>(R.id.tv_order).text = orderStr
        // Both branches set visibility because holders are reused, so a recycled row must hide a
        // button that an earlier item showed.
        if (item.canApply) {
            holder.getView<TextView>(R.id.btn_apply_delivery).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.btn_apply_delivery).visibility = View.GONE
        }
    }
}
