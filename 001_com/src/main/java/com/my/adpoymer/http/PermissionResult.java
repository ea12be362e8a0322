package com.my.adpoymer.http;

/**
 * Text of an app's permission page, or the error.
 */
public interface PermissionResult {
    void onGetSuccess(String result);

    void onGetError(String result);
}
