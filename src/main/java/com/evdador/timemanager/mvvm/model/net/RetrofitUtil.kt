/*
 * Forwards to ApiClient.api(), so all callers share one lazily built service.
 */
package com.evdador.timemanager.mvvm.model.net

object RetrofitUtil {
    fun getApi(): ApiService = ApiClient.api()
}
