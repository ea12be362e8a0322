/*
 * Authorization-check callbacks in which the dialog callback also receives the UrlInfo to
 * authorize with.
 */
package com.dalrevex.sdk.callback;

import com.dalrevex.sdk.model.UrlInfo;

public interface CheckCustomAuthorizeCallback {
    void checkAuthorizeSuccess();

    void showAuthorizeDialog(UrlInfo urlInfo);

    void checkAuthorizeFail(int code, Exception e);
}
