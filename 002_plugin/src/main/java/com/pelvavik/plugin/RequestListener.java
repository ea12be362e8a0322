package com.pelvavik.plugin;

/**
 * Hears how a request ends.
 */
public interface RequestListener {
    void onError(int code, String message);
}
