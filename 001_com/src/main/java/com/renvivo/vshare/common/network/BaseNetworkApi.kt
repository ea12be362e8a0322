/*
 * Builds Retrofit services: subclasses adjust the OkHttp and Retrofit builders, and createService
 * applies both.
 */
package com.renvivo.vshare.common.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BaseNetworkApi {
    fun <T> createService(serviceClass: Class<T>, baseUrl: String): T {
        val retrofit = configureRetrofit(
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createClient())
        ).build()
        return retrofit.create(serviceClass)

    }

    fun createClient(): OkHttpClient {
        return configureClient(OkHttpClient.Builder()).build()
    }

    abstract fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder

    abstract fun configureRetrofit(builder: Retrofit.Builder): Retrofit.Builder
}
