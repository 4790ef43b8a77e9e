/*
 * Turns order, price and purchase-history requests into observable states. Each public method runs
 * one OrderRepository call through launchOnIo, converts the reply with toResult and handleResult,
 * and posts NetworkState.success or NetworkState.error to the LiveData it alone writes. Both a
 * failed result and a thrown exception post an error state, then show the message through
 * showError or showThrowable. The methods share only the repository, so they can be called in any
 * order.
 */
package com.evdador.timemanager.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdador.timemanager.ApiException
import com.evdador.timemanager.mvvm.model.net.api.AlipayOrder
import com.evdador.timemanager.mvvm.model.net.api.BuyHistory
import com.evdador.timemanager.mvvm.model.net.api.NetworkState
import com.evdador.timemanager.mvvm.model.net.api.VIPMoney
import com.evdador.timemanager.mvvm.model.net.api.WxOrder
import com.evdador.timemanager.mvvm.model.net.handleResult
import com.evdador.timemanager.mvvm.model.net.showError
import com.evdador.timemanager.mvvm.model.net.showThrowable
import com.evdador.timemanager.mvvm.model.net.toResult
import com.evdador.timemanager.mvvm.model.repository.OrderRepository

/**
 * All seven LiveData fields are written with postValue, which can be called from whatever thread
 * launchOnIo runs its blocks on.
 */
class VIPViewModel(val vipRepository: OrderRepository) : CoroutineViewModel() {

    private val TAG = "VIPViewModel"

    /**
     * Force-unlock orders and VIP orders post to separate LiveData, even when the payload type is
     * the same, so an observer can tell which request a result answers.
     */
    val alipayOrderLiveData = MutableLiveData<NetworkState<AlipayOrder>>()
    val wxOrderLiveData = MutableLiveData<NetworkState<WxOrder>>()
    val alipayVIPOrderLiveData = MutableLiveData<NetworkState<AlipayOrder>>()
    val wxVIPOrderLiveData = MutableLiveData<NetworkState<WxOrder>>()
    /**
     * This field carries no payload: success is posted with null, and observers only read the
     * state.
     */
    val orderSuccessLiveData = MutableLiveData<NetworkState<Any>>()
    val VIPMoneyLiveData = MutableLiveData<NetworkState<VIPMoney>>()
    val buyHistoryLiveData = MutableLiveData<NetworkState<List<BuyHistory>>>()

    //查询购买记录
    fun getBuyHistory() {
        launchOnIo(
            {
                // The first lambda passed to launchOnIo does the request. The second receives any
                // throwable it raises and repeats the failure handling, so observers get an error
                // state either way.
                vipRepository.getBuyHistory2().toResult().handleResult(
                    onSuccess = {
                        buyHistoryLiveData.postValue(NetworkState.success(it))
                    },
                    onFailure = {
                        buyHistoryLiveData.postValue(NetworkState.error<List<BuyHistory>>(arrayListOf()))
                        it.showError()
                    })
            },
            {
                buyHistoryLiveData.postValue(NetworkState.error<List<BuyHistory>>(arrayListOf()))
                it.showThrowable()
            }
        )
    }

    fun refreshAlipayOrder(amount:Int) {
        launchOnIo(
            {
                // The amount is passed unchanged. A successful reply posts the AlipayOrder object
                // as is, and a failure posts an error with a null payload.
                vipRepository.makeAlipayForceUnlockOrder(amount).toResult().handleResult(
                    onSuccess = {
                        alipayOrderLiveData.postValue(NetworkState.success(it))
                    },
                    onFailure = {
                        alipayOrderLiveData.postValue(NetworkState.error(null))
                        it.showError()
                    })
            },
            {
                alipayOrderLiveData.postValue(NetworkState.error(null))
                it.showThrowable()
            }
        )
    }

    //购买Vip
    fun refreshAlipayVIPOrder(amount: Int) {
        launchOnIo(
            {
                // This VIP order passes three empty strings along with the amount. It uses a
                // different repository call from the force-unlock order in refreshAlipayOrder.
                vipRepository.makeAlipayOrder2(amount,"","","").toResult().handleResult(
                    onSuccess = {
                        alipayVIPOrderLiveData.postValue(NetworkState.success(it))
                    },
                    onFailure = {
                        alipayVIPOrderLiveData.postValue(NetworkState.error(null))
                        it.showError()
                    })
            },
            {
                alipayVIPOrderLiveData.postValue(NetworkState.error(null))
                it.showThrowable()
            }
        )
    }


    //查询订单是否成功，
    fun refreshOrderSuccess() {
        launchOnIo(
            {
                // Only whether the query succeeds is passed on. The reply's own data is dropped,
                // and success is posted with null.
                vipRepository.queryOrder2().toResult().handleResult(
                    onSuccess = {
                        orderSuccessLiveData.postValue(NetworkState.success(null))
                    },
                    onFailure = {
                        orderSuccessLiveData.postValue(NetworkState.error(null))
                        it.showError()
                    })
            },
            {
                orderSuccessLiveData.postValue(NetworkState.error(null))
                it.showThrowable()
            }
        )
    }

    //查询VIP价格
    fun refreshVIPMoney() {
        launchOnIo(
            {
                // On a failed reply or a thrown exception, observers get an error with a null
                // payload in place of the previous price.
                vipRepository.getVipMoney().toResult().handleResult(
                    onSuccess = {
                        VIPMoneyLiveData.postValue(NetworkState.success(it))
                    },
                    onFailure = {
                        VIPMoneyLiveData.postValue(NetworkState.error(null))
                        it.showError()
                    })
            },
            {
                VIPMoneyLiveData.postValue(NetworkState.error(null))
                it.showThrowable()
            }
        )
    }

    fun refreshWxOrder(amount: Int) {
        launchOnIo(
            {

                // This works the same as refreshAlipayOrder, but posts a WxOrder to
                // wxOrderLiveData.
                vipRepository.makeWxForceUnlockOrder(amount).toResult().handleResult(
                    onSuccess = {
                        wxOrderLiveData.postValue(NetworkState.success(it))
                    },
                    onFailure = {
                        wxOrderLiveData.postValue(NetworkState.error(null))
                        it.showError()
                    })
            },
            {
                wxOrderLiveData.postValue(NetworkState.error(null))
                it.showThrowable()
            }
        )
    }

    //购买Vip
    fun refreshWxVIPOrder(amount: Int) {
        launchOnIo(
            {
                // This is the counterpart of refreshAlipayVIPOrder. It calls makeWxOrder with the
                // amount and three empty strings.
                vipRepository.makeWxOrder(amount,"","","").toResult().handleResult(
                    onSuccess = {
                        wxVIPOrderLiveData.postValue(NetworkState.success(it))
                    },
                    onFailure = {
                        wxVIPOrderLiveData.postValue(NetworkState.error(null))
                        it.showError()
                    })
            },
            {
                wxVIPOrderLiveData.postValue(NetworkState.error(null))
                it.showThrowable()
            }
        )
    }

}
