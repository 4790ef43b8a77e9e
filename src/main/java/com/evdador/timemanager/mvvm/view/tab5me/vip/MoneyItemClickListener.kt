/*
 * Click handler for one price row: stores the row's index as the screen's selection, then redraws
 * the price for it.
 */
package com.evdador.timemanager.mvvm.view.tab5me.vip

import android.view.View

class MoneyItemClickListener(private val index: Int, private val listObserver: MoneyListObserver) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val activity = listObserver.activity
        VIP2Activity.setSelectIndex(activity, index)
        VIP2Activity.refreshPrice(activity, VIP2Activity.getSelectIndex(activity))
    }

}
