/*
 * Rebuilds the price rows in the given layout each time a network state arrives. On state 0 it
 * copies the default selection (only if none is set yet), the notifyForever flag and the money
 * list into the activity, inflates one row per item, and then refreshes the price for the selected
 * index; on any other state it finishes the activity. Each row gets a MoneyItemClickListener that
 * holds its index and reaches the activity through this observer's activity field.
 */
package com.evdador.timemanager.mvvm.view.tab5me.vip

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.NetworkState
import com.evdador.timemanager.mvvm.model.net.api.VIPMoney

class MoneyListObserver(val activity: VIP2Activity, private val layout: LinearLayout) :
    Observer<NetworkState<VIPMoney>> {

    override fun onChanged(networkState: NetworkState<VIPMoney>) {
        LogUtils.d(networkState.toString())
        // any state other than 0 closes the screen
        if (networkState.state == 0) {
            // -1 means nothing is chosen yet, so the server's default is used only on the first
            // load, and a later reload keeps the user's choice.
            if (VIP2Activity.getSelectIndex(activity) == -1) {
                VIP2Activity.setSelectIndex(activity, networkState.data!!.selectIndex)
            }
            VIP2Activity.setNotifyForever(activity, networkState.data!!.notifyForever)
            VIP2Activity.setMoneyList(activity, networkState.data!!.moneyList)
            // Clearing first keeps repeated updates from stacking duplicate rows.
            layout.removeAllViews()
            for (index in networkState.data!!.moneyList.indices) {
                val money = networkState.data!!.moneyList[index]
                val view = LayoutInflater.from(activity).inflate(R.layout.item_money_2, null)
                // With no second line, the text is hidden and the row keeps its layout padding;
                // otherwise 8dp of top and bottom padding is added.
                if (money.text2.isEmpty()) {
                    view.findViewById<TextView>(R.id.tv_vip_text_2).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tv_vip_text_2).visibility = View.VISIBLE
                    view.findViewById<ConstraintLayout>(R.id.cl_money_2)
                        .setPadding(0, ConvertUtils.dp2px(8f), 0, ConvertUtils.dp2px(8f))
                    view.findViewById<TextView>(R.id.tv_vip_text_2).text = money.text2
                }
                view.findViewById<TextView>(R.id.tv_vip_money_2).text =
                    "¥" + money.currentPrice + " / " + money.title2
                view.findViewById<TextView>(R.id.tv_vip_text_1).text = money.text
                view.setOnClickListener(MoneyItemClickListener(index, this))
                // The gift image and its text show together, and only when a gift image URL is
                // given.
                if (money.giftPicUrl.isEmpty()) {
                    view.findViewById<ImageView>(R.id.iv_vip_item_gift_img).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tv_vip_item_gift_text).visibility = View.GONE
                } else {
                    view.findViewById<ImageView>(R.id.iv_vip_item_gift_img).visibility =
                        View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_vip_item_gift_text).visibility =
                        View.VISIBLE
                    Glide.with(activity)
                        .load(money.giftPicUrl)
                        .into(view.findViewById<ImageView>(R.id.iv_vip_item_gift_img))
                    view.findViewById<TextView>(R.id.tv_vip_item_gift_text).text = money.giftText
                }
                layout.addView(view)
            }
            // Runs after the rows and the money list are set, using the selection kept or set
            // above.
            VIP2Activity.refreshPrice(activity, VIP2Activity.getSelectIndex(activity))
        } else {
            activity.finish()
        }
    }

}
