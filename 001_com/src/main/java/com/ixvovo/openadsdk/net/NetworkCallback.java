package com.ixvovo.openadsdk.net;

/**
 * Result of an ad request: the request and response objects and the raw body.
 */
public interface NetworkCallback {
    void onSuccess(Object adRequest, Object adResponse, String responseStr);

    void onFailed(int errorCode, String msg);
}
