/*
 * Reports either success, or failure with a code and message.
 */
package com.pelvavik.plugin;

public interface InitCallback {
    void onSuccess();

    void onAdFailed(int code, String msg);
}
