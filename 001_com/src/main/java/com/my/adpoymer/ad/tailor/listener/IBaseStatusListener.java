/*
 * Status callbacks with empty bodies, so a subclass overrides only the ones it needs and any other
 * call does nothing.
 */
package com.my.adpoymer.ad.tailor.listener;

/**
 * 基础状态监听
 */
public abstract class IBaseStatusListener {
    public void onSuccess() {
    }
    public void onFailed(int code, String message) {
    }
    public void setSDKCompleteSuccess(String name) {
    }
    public void setSDKCompleteFail(String name, int code, String message) {
    }
}
