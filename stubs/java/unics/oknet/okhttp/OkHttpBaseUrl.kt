// Stand-in for the oknet URL manager (unics.oknet.okhttp): the OkHttpClient.Builder extension the
// app's Kotlin calls. Written in Kotlin because callers import it as a top-level extension.
@file:JvmName("OkHttpBaseUrl")

package unics.oknet.okhttp

import okhttp3.OkHttpClient

/** Moves the client's requests under baseUrl onto the URLs set in [UrlManager]. */
fun OkHttpClient.Builder.applyBaseUrl(baseUrl: String): OkHttpClient.Builder =
    addInterceptor(UrlManager.interceptor(baseUrl))
