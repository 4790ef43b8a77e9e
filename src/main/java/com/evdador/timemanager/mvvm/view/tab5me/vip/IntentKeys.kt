package com.evdador.timemanager.mvvm.view.tab5me.vip

/** Extra names for VIP2Activity. */
object IntentKeys {
    /** where the user came from; read by VIP2Activity as fromWhere */
    fun vipSource() = "fromWhere"
}
