package com.pelvavik.plugin;

/**
 * A request to the plug-in's server and the settings of its API.
 */
public class ApiRequest {
    public final ApiConfig config;

    public ApiRequest(ApiConfig config) {
        this.config = config;
    }
}
