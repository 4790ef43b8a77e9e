/*
 * Runs the login network calls in coroutines and turns each outcome into an ApiResponse posted to
 * a LiveData that the UI observes. Each public method calls one LoginRepository method inside
 * launchOnIo, converts the reply with toResult, and branches in handleResult. Success posts code
 * 200 with an empty message. A server-side failure posts that failure's code and message and then
 * calls showError. An exception caught by the error lambda posts code -1 with an empty message and
 * calls showThrowable.
 */
package com.evdador.timemanager.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse
import com.evdador.timemanager.mvvm.model.net.api.LoginResponse
import com.evdador.timemanager.mvvm.model.net.api.NetworkState
import com.evdador.timemanager.mvvm.model.net.api.RefreshStateResponse
import com.evdador.timemanager.mvvm.model.net.handleResult
import com.evdador.timemanager.mvvm.model.net.showError
import com.evdador.timemanager.mvvm.model.net.showThrowable
import com.evdador.timemanager.mvvm.model.net.toResult
import com.evdador.timemanager.mvvm.model.repository.LoginRepository

/**
 * Description: 登录
 */
class LoginViewModel(
    val loginRepository: LoginRepository
) : CoroutineViewModel() {

    private val TAG = "LoginViewModel"

    //获取验证码结果
    private val _getVerifyCodeLiveData: MutableLiveData<ApiResponse<Any>> = MutableLiveData()
    /**
     * The public property is the same MutableLiveData instance as the private one, so observers of
     * it receive every value the methods post.
     */
    val getVerifyCodeLiveData: MutableLiveData<ApiResponse<Any>> = _getVerifyCodeLiveData

    //验证码登陆
    private val _verifyCodeLiveData: MutableLiveData<ApiResponse<LoginResponse?>> =
        MutableLiveData()
    val verifyCodeLiveData: MutableLiveData<ApiResponse<LoginResponse?>> =
        _verifyCodeLiveData

    //第三方登陆
    private val _socialAccountLoginLiveData: MutableLiveData<ApiResponse<LoginResponse?>> =
        MutableLiveData()
    val socialAccountLoginLiveData: MutableLiveData<ApiResponse<LoginResponse?>> =
        _socialAccountLoginLiveData

    //刷新登陆状态
    private val _refreshStateLiveData: MutableLiveData<NetworkState<RefreshStateResponse?>> = MutableLiveData()
    val refreshStateLiveData: MutableLiveData<NetworkState<RefreshStateResponse?>> = _refreshStateLiveData

    //获取验证码
    fun refreshGetVerifyCode(codeType: Int, phone: String) {
        // The block runs on an IO coroutine, which is why results are delivered with postValue:
        // LiveData allows it from a background thread, while setValue must run on the main thread.
        launchOnIo(
            block = {
                loginRepository.getVerifyCode(codeType, phone)
                    .run {
                        toResult()
                            .handleResult(
                                {
                                    // A successful request for a code carries no data, so
                                    // observers can only check for code 200.
                                    _getVerifyCodeLiveData.postValue(ApiResponse(200, "", null))
                                },
                                {
                                    // The failure object's own code and message are forwarded, so
                                    // observers can tell a server rejection from a thrown error,
                                    // which always arrives as -1.
                                    _getVerifyCodeLiveData.postValue(ApiResponse(it.code, it.message, null))
                                    showError(it)
                                })
                    }
            },
            error = {
                _getVerifyCodeLiveData.postValue(ApiResponse(-1, "", null))
                showThrowable(it)
            }
        )
    }

    //验证验证码
    fun refreshVerifyCode(phone: String, code: String) {
        launchOnIo(
            block = {
                loginRepository.verifyLogin(phone, code).run {
                    toResult().handleResult(
                        {
                            // Unlike the code request, success here forwards the LoginResponse as
                            // data, which may be null, matching the nullable type of the LiveData.
                            _verifyCodeLiveData.postValue(ApiResponse(200, "", it))
                        },
                        {
                            _verifyCodeLiveData.postValue(ApiResponse(it.code, it.message, null))
                            showError(it)
                        })
                }
            },
            error = {
                _verifyCodeLiveData.postValue(ApiResponse(-1, "", null))
                showThrowable(it)
            })
    }

    //第三方登陆
    fun refreshSocialAccountLogin(
        socialType: Int,
        uid: String,
        username: String,
        avatar: String,
        gender: String
    ) {
        launchOnIo(
            block = {
                loginRepository.socialLogin(socialType, uid, username, avatar, gender).run {
                    toResult().handleResult(
                        {
                            // The social login follows the same three outcomes as the code login:
                            // 200 with the LoginResponse, the failure's code and message, or -1 on
                            // an exception.
                            _socialAccountLoginLiveData.postValue(
                                ApiResponse(
                                    200,
                                    "",
                                    it
                                )
                            )
                        },
                        {
                            _socialAccountLoginLiveData.postValue(
                                ApiResponse(
                                    it.code,
                                    it.message,
                                    null
                                )
                            )
                            // The error is posted before showError is called, so observers get the
                            // failure even if showError only displays it.
                            showError(it)
                        })
                }
            },
            error = {
                _socialAccountLoginLiveData.postValue(ApiResponse(-1, "", null))
                showThrowable(it)
            })
    }
}
