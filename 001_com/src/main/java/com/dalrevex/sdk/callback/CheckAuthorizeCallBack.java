/*
 * Outcome callbacks of an authorization check: success, dialog needed, or failure.
 */
package com.dalrevex.sdk.callback;

public interface CheckAuthorizeCallBack {
    void checkAuthorizeSuccess();

    void showAuthorizeDialog();

    void checkAuthorizeFail(int code, Exception e);
}
