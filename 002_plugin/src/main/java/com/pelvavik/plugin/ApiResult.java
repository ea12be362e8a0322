package com.pelvavik.plugin;

/**
 * The data of a successful answer.
 */
public class ApiResult {
    public final String data;

    public ApiResult(String data) {
        this.data = data;
    }
}
