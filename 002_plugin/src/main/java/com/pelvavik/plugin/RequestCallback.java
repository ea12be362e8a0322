package com.pelvavik.plugin;

/**
 * Hears how a dispatched request ended.
 */
public interface RequestCallback {
    void onSuccess(RequestHolder holder);

    void onError(int code, String message);
}
