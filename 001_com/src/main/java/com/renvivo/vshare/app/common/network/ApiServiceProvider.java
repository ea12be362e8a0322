/*
 * Holds one ApiService, built by a synchronized lazy from the shared network instance and base
 * URL. apiService and api are set when the class loads, so loading the class creates the service.
 */
package com.renvivo.vshare.app.common.network;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public abstract class ApiServiceProvider {

    /**
     * Must stay declared before apiService, because that field calls getApiService during class
     * initialisation.
     */
    public static final Lazy apiServiceLazy = kotlin.LazyKt.lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        () -> createApiService()
    );

    /** The shared service, for callers that read it as a field. */
    public static final ApiService apiService = getApiService();
    /**
     * Same instance as apiService, under a shorter name.
     */
    public static final ApiService api = apiService;

    public static final ApiService createApiService() {
        return AppNetworkApi.Companion.getInstance().createService(ApiService.class, ApiService.Companion.getBaseUrl());
    }

    public static final ApiService getApiService() {
        return (ApiService) apiServiceLazy.getValue();
    }
}
