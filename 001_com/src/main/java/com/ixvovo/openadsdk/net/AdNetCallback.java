package com.ixvovo.openadsdk.net;

/**
 * Result of an ad request: the parsed ads, or an error.
 */
public interface AdNetCallback {
    void onSuccess(AdNetResponse response);

    void onFailed(int errorCode, String message);
}
