/*
 * Result of generating a promotion link: success, or a failure code and message.
 */
package com.dalrevex.sdk.callback;

public interface GenCpsUrlCallback {
    void onSuccess();

    void onFailed(String reasonCode, String reasonMessage);
}
