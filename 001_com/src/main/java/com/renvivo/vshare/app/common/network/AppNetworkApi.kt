/*
 * Acts as the app's singleton network setup by filling in BaseNetworkApi's OkHttp and Retrofit
 * builder hooks. configureClient applies SslUtils' socket factory, trust manager and hostname
 * verifier, then sets the base URL and adds header, signature, logging and network-level
 * interceptors with 30-second timeouts. The logging interceptor forwards to logHttp, which splits
 * output between AppLogger's request and response logs. configureRetrofit adds a Gson converter
 * built on the shared GsonUtils instance. Callers reach the instance through getInstance, and
 * preloadApiService builds the API service early and logs how long that took.
 */
package com.renvivo.vshare.app.common.network

import com.renvivo.vshare.common.AppContexts
import com.renvivo.vshare.common.network.BaseNetworkApi
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import app.interceptor.HeaderInterceptor
import app.interceptor.OkHttpBugInterceptor
import app.interceptor.SignatureInterceptor
import app.logging2.LoggingInterceptor
import app.logupload.AppLogger
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.network.SslUtils
import unics.oknet.okhttp.applyBaseUrl
import app.util2.GsonUtils
import java.util.concurrent.TimeUnit

/**
 * 全局唯一网络管理类，提供Retrofit实例。
 */
class AppNetworkApi : BaseNetworkApi() {

    private val cookieJarLazy = lazy { createCookieJar() }

    override fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        with(builder) {
            sslSocketFactory(SslUtils.sslSocketFactory(), SslUtils.trustManager())
            hostnameVerifier(SslUtils.hostnameVerifier())
            applyBaseUrl(ApiService.baseUrl)
            // Application interceptors run in the order they are added. This header step sees each
            // request first, and the logging interceptor added below sees it after the header and
            // signature steps.
            addInterceptor(HeaderInterceptor())
            addInterceptor(SignatureInterceptor())
            // A network interceptor runs after all application interceptors, once for each actual
            // network exchange, including redirects.
            addNetworkInterceptor(OkHttpBugInterceptor())
            addInterceptor(LoggingInterceptor { requestId, msg, isRequest ->
                logHttp(
                    requestId,
                    msg,
                    isRequest
                )
            })

            // Each of the three timeouts is a separate 30-second limit.
            connectTimeout(30, TimeUnit.SECONDS) // 连接超时时间
            readTimeout(30, TimeUnit.SECONDS)    // 读取超时时间
            writeTimeout(30, TimeUnit.SECONDS)   // 写入超时时间
        }

        // 应用环境
        ApiService.environment = ApiService.environment
        return builder
    }

    /**
     * 配置Retrofit
     */
    override fun configureRetrofit(builder: Retrofit.Builder): Retrofit.Builder {
        with(builder) {
            addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
        }
        return builder
    }

    // ApiService实例预加载
    fun preloadApiService() {
        val startTime = System.currentTimeMillis()
        // Reading javaClass only forces getApiService to produce the service, so the logged time
        // covers that creation.
        ApiServiceProvider.getApiService().javaClass
        AppLogger.log(
            "NetworkApi",
            "ApiService preloaded in ${System.currentTimeMillis() - startTime}ms"
        )
    }

    companion object {

        // thread-safe lazy instance, double-checked locking
        private val lazyInstance: Lazy<AppNetworkApi> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppNetworkApi()
        }

        /**
         * Pairs SetCookieCache with SharedPrefsCookiePersistor on the application context, so
         * cookies are kept in memory and also stored in SharedPreferences.
         */
        private fun createCookieJar(): PersistentCookieJar {
            val cookieCache: SetCookieCache = SetCookieCache()
            val cookiePersistor: SharedPrefsCookiePersistor =
                SharedPrefsCookiePersistor(AppContexts.application())
            return PersistentCookieJar(
                cookieCache,
                cookiePersistor
            )
        }

        fun logHttp(
            requestId: String,
            msg: String,
            isRequest: Boolean,
        ) = when (isRequest) {
            // For requestId "42" the tag becomes "HttpLog-42". A true flag goes to logRequest and
            // false goes to logResponse.
            true -> AppLogger.logRequest("HttpLog-$requestId", msg)
            else -> AppLogger.logResponse("HttpLog-$requestId", msg)
        }

        /**
         * Every call returns the same instance.
         */
        fun getInstance(): AppNetworkApi = lazyInstance.value
    }
}
