/*
 * Fetches the user's info through UserRepository and publishes the outcome to observers through
 * userInfoLiveData.
 */
package com.evdador.timemanager.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdador.timemanager.mvvm.model.net.api.NetworkState
import com.evdador.timemanager.mvvm.model.net.api.UserInfo
import com.evdador.timemanager.mvvm.model.net.handleResult
import com.evdador.timemanager.mvvm.model.net.showError
import com.evdador.timemanager.mvvm.model.net.showThrowable
import com.evdador.timemanager.mvvm.model.net.toResult
import com.evdador.timemanager.mvvm.model.repository.UserRepository

class AccountViewModel(val accountRepository: UserRepository): CoroutineViewModel() {

    private val TAG = "AccountViewModel"

    /**
     * Status 0 carries the UserInfo, and status 2 with null data follows either failure path.
     */
    val userInfoLiveData = MutableLiveData<NetworkState<UserInfo>>()

    /**
     * 刷新用户信息
     */
    fun refreshUserInfo() {
        // postValue is used here because these lambdas run inside launchOnIo.
        launchOnIo({
            accountRepository.getUserInfo().toResult().handleResult(
                {
                    userInfoLiveData.postValue(NetworkState(0, it))
                },
                {
                    userInfoLiveData.postValue(NetworkState<UserInfo>(2, null))
                    it.showError()
                }
            )
        }, {
            // Posts the same status-2 value as the handleResult failure branch, so observers see
            // one failure state and only the reported error differs.
            userInfoLiveData.postValue(NetworkState<UserInfo>(2, null))
            it.showThrowable()
        })
    }

}
