package com.evdador.timemanager.mvvm.model.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit service, built on first use. Its base URL is the system property
 * [BASE_URL_PROPERTY], or this machine's port 8080 when it is not set.
 */
object ApiClient {
    /**
     * Retrofit rejects a base URL that does not end in '/'.
     */
    const val BASE_URL_PROPERTY = "timemanager.baseUrl"

    /**
     * Built once, on first access. Changing the property later has no effect. All three accessors
     * return this same instance.
     */
    private val service: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/"))
            .client(OkHttpClient.Builder().addInterceptor(SignInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    fun service(): ApiService = service

    fun getApiService(): ApiService = service

    fun api(): ApiService = service
}
