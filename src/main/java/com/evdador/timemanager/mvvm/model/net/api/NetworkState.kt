package com.evdador.timemanager.mvvm.model.net.api

/** state: 0 loaded, 1 no more data, 2 error. */
data class NetworkState<out T>(val state: Int, val data: T?) {
    /**
     * No factory exists for state 1 (no more data). It is built through the constructor.
     */
    companion object {
        fun <T> success(data: T?) = NetworkState(0, data)
        fun <T> error(data: T?) = NetworkState(2, data)
    }
}
