/*
 * Provides one factory that maps each supported ViewModel class to an instance built on that
 * class's repository singleton, all created from the application context.
 */
package com.evdador.timemanager.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdador.timemanager.mvvm.model.repository.AppRepository
import com.evdador.timemanager.mvvm.model.repository.OrderRepository
import com.evdador.timemanager.mvvm.model.repository.RoomRepository
import com.evdador.timemanager.mvvm.model.repository.LoginRepository

/**
 * 页面用的 ViewModel 工厂, 仓库都取单例
 */
object ViewModelFactories {

    fun getFactory(context: Context): ViewModelProvider.Factory {
        // The application context keeps the repositories from holding an Activity that was passed
        // in as context.
        val appContext = context.applicationContext
        return object : ViewModelProvider.Factory {
            /**
             * Matches the exact class, so a subclass or any other class throws
             * IllegalArgumentException.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                LockViewModel::class.java -> LockViewModel(AppRepository.getInstance(appContext))
                LoginViewModel::class.java -> LoginViewModel(LoginRepository.getInstance(appContext))
                VIPViewModel::class.java -> VIPViewModel(OrderRepository.getInstance(appContext))
                RoomViewModel::class.java -> RoomViewModel(RoomRepository.getInstance(appContext))
                else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            } as T
        }
    }
}
