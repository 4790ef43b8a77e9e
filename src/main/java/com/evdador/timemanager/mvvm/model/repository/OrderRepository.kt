/*
 * Single shared front for the order and payment network calls. Each suspend function fetches the
 * API service from ApiClient and returns its ApiResponse unchanged. The calls cover purchase
 * history, order queries and the VIP price. They also create the two payment order kinds, either
 * with delivery details or for forced unlocks. Nothing here catches errors, so any exception from
 * a service call reaches the caller.
 */
package com.evdador.timemanager.mvvm.model.repository

import android.content.Context
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.model.net.api.AlipayOrder
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse
import com.evdador.timemanager.mvvm.model.net.api.BuyHistory
import com.evdador.timemanager.mvvm.model.net.api.VIPMoney
import com.evdador.timemanager.mvvm.model.net.api.WxOrder

class OrderRepository private constructor(private val appContext: Context) {
    suspend fun getBuyHistory2(): ApiResponse<MutableList<BuyHistory>> = ApiClient.getApiService().getBuyHistory()
    suspend fun queryOrder2(): ApiResponse<Any> = ApiClient.getApiService().queryOrder()
    suspend fun getVipMoney(): ApiResponse<VIPMoney> {
        return ApiClient.getApiService().getMoney()
    }

    suspend fun makeAlipayOrder2(amount: Int, name: String, phone: String, address: String): ApiResponse<AlipayOrder> {
        return ApiClient.getApiService().makeAlipayOrder(amount, name, phone, address)
    }

    suspend fun makeWxOrder(
        amount: Int, name: String, phone: String, address: String
    ): ApiResponse<WxOrder> {
        return ApiClient.getApiService().makeWXOrder(amount, name, phone, address)
    }

    suspend fun makeAlipayForceUnlockOrder(amount: Int): ApiResponse<AlipayOrder> {
        // The force-unlock order takes only an amount. Its first argument is always the fixed
        // value 1, the same as in makeWxForceUnlockOrder.
        return ApiClient.getApiService().makeAlipayOrderForceUnlock(1, amount)
    }

    suspend fun makeWxForceUnlockOrder(
        amount: Int
    ): ApiResponse<WxOrder> {
        return ApiClient.getApiService().makeWXOrderForceUnlock(1, amount)
    }
    companion object {
        // 单例模式
        @Volatile
        private var instance: OrderRepository? = null

        fun getInstance(appContext: Context): OrderRepository {
            // Same double-checked locking as the other repositories. Only the context from the
            // first call is kept.
            return instance ?: synchronized(this) {
                instance ?: OrderRepository(appContext).also {
                    instance = it
                }
            }
        }
    }
}
