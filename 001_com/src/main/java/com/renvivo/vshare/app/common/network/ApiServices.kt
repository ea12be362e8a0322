/*
 * Two forms, a property and a call, of reaching the provider's shared ApiService.
 */
package com.renvivo.vshare.app.common.network

/** 共享的 [ApiService] 实例（即 [ApiServiceProvider.getApiService]）。 */
val apiService: ApiService get() = ApiServiceProvider.getApiService()

fun apiService(): ApiService = ApiServiceProvider.getApiService()
