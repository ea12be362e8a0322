/*
 * A one-method callback that receives an error's code and message.
 */
package com.pelvavik.plugin;

public interface AdErrorCallback {
    void onError(int code, String message);
}
