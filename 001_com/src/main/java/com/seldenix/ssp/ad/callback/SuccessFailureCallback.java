/*
 * Reports an untyped result on success, or a code and message on failure.
 */
package com.seldenix.ssp.ad.callback;

/**
 * 异步请求的成功 / 失败回调。
 */
public interface SuccessFailureCallback {
    void onSuccess(Object result);

    void onFailure(int code, String message);
}
