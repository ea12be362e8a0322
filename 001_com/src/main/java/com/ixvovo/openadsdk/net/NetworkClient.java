package com.ixvovo.openadsdk.net;

/**
 * Sends an AdNetRequest; the callback may be null.
 */
public interface NetworkClient {
    void request(AdNetRequest request, AdNetCallback callBack);

    default void execute(AdNetRequest request, AdNetCallback callBack) {
        request(request, callBack);
    }
}
