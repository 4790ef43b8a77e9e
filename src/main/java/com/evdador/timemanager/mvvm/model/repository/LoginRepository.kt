/*
 * Thin wrappers over ApiClient's login endpoints, covering verification codes, code login, social
 * login and refreshing state. Each call returns the server's ApiResponse unchanged.
 */
package com.evdador.timemanager.mvvm.model.repository

import android.content.Context
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse
import com.evdador.timemanager.mvvm.model.net.api.LoginResponse
import com.evdador.timemanager.mvvm.model.net.api.RefreshStateResponse

/** 登录与登录状态 */
class LoginRepository private constructor(private val appContext: Context) {

    /** codeType: 1 短信, 2 语音 */
    suspend fun getVerifyCode(codeType: Int, phone: String): ApiResponse<Any> =
        ApiClient.service().getVerifyCode(codeType, phone)

    /**
     * Sends the phone number with the code the user received from getVerifyCode.
     */
    suspend fun verifyLogin(phone: String, code: String): ApiResponse<LoginResponse> =
        ApiClient.service().verifyLogin(phone, code)

    /** type: 1 QQ, 2 微信, 3 新浪 */
    suspend fun socialLogin(type: Int, uid: String, username: String, avatar: String, gender: String): ApiResponse<LoginResponse> =
        ApiClient.service().socialLogin(type, uid, username, avatar, gender)

    /**
     * Takes no arguments, so any identity the server needs has to come from ApiClient itself.
     */
    suspend fun refreshUserInfo(): ApiResponse<RefreshStateResponse> = ApiClient.service().refreshState()

    companion object {
        @Volatile
        private var instance: LoginRepository? = null

        // Keeps the Context passed on the first call. Later calls get the same instance, whatever
        // Context they pass.
        fun getInstance(appContext: Context): LoginRepository = instance ?: synchronized(this) {
            instance ?: LoginRepository(appContext).also { instance = it }
        }
    }
}
