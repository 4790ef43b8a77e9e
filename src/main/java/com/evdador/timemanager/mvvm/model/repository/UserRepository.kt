/*
 * Exposes user-account operations as suspend functions, each passing its arguments unchanged to
 * one call on ApiClient.service() and returning that ApiResponse as is. One shared instance is
 * created lazily through get.
 */
package com.evdador.timemanager.mvvm.model.repository

import android.content.Context
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse
import com.evdador.timemanager.mvvm.model.net.api.UserInfo
import com.evdador.timemanager.mvvm.model.net.ApiClient

/**
 * The constructor is private, so get is the only way to obtain an instance.
 */
class UserRepository private constructor(private val appContext: Context) {

    /**
     * The service is looked up again on every call, and no method catches errors, so failures
     * reach the caller.
     */
    suspend fun getUserInfo(): ApiResponse<UserInfo> {
        return ApiClient.service().queryUserInfo()
    }
    suspend fun updateAvatar(avatar: String):ApiResponse<Any>{
        return ApiClient.service().updateAvatar(avatar)
    }

    suspend fun updateGender(gender: String):ApiResponse<Any>{
        return ApiClient.service().updateGender(gender)
    }

    suspend fun updateWord(word: String):ApiResponse<Any>{
        return ApiClient.service().updateWord(word)
    }
    suspend fun updateMobile(mobile: String,code:String):ApiResponse<Any>{
        return ApiClient.service().updateMobile(mobile,code)
    }

    suspend fun updateUsername(username: String):ApiResponse<Any>{
        return ApiClient.service().updateUsername(username)
    }

    suspend fun bindQq(qqId: String):ApiResponse<Any>{
        return ApiClient.service().bindQQ(qqId)
    }
    suspend fun bindSina(sinaId: String):ApiResponse<Any>{
        return ApiClient.service().bindSINA(sinaId)
    }
    suspend fun bindWx(wxId: String):ApiResponse<Any>{
        return ApiClient.service().bindWX(wxId)
    }

    suspend fun deleteAllAccount():ApiResponse<Any>{
        return ApiClient.service().deleteAllAccount()
    }

    suspend fun deleteQq():ApiResponse<Any>{
        return ApiClient.service().deleteQQ()
    }
    suspend fun deleteSina():ApiResponse<Any>{
        return ApiClient.service().deleteSINA()
    }
    suspend fun deleteWx():ApiResponse<Any>{
        return ApiClient.service().deleteWX()
    }


    companion object {
        /**
         * Makes a write by one thread visible to others, which the unlocked first check in get
         * relies on.
         */
        @Volatile
        private var instance: UserRepository? = null

        /**
         * The outer check skips locking once set; the inner one stops two threads that both saw
         * null from each building one. Only the first caller's context is kept.
         */
        fun get(appContext: Context): UserRepository = instance ?: synchronized(this) {
            instance ?: UserRepository(appContext).also { instance = it }
        }
    }
}
