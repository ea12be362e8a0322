/*
 * Reports either a result or an error code, each with the requested URL.
 */
package com.seldenix.ssp.ad.callback;

/**
 * 带请求地址的结果回调。
 */
public interface ResultCallback<T> {
    void onResult(T result, String url);

    void onError(int code, String message, String url);
}
