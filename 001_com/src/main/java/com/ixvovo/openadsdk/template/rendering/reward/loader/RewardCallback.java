/*
 * Callback for async reward requests, carrying either one result or an error code with a message.
 */
package com.ixvovo.openadsdk.template.rendering.reward.loader;

public interface RewardCallback<T> {
    void onSuccess(T data);
    void onError(int errCode, String errorMessage);
}
