/*
 * Event callbacks for an ad, each with an empty body, so a subclass overrides only what it uses
 * and any other call does nothing.
 */
package com.my.adpoymer.ad.tailor.listener;

import android.view.View;

/**
 * 统一广告 事件回调监听
 */
public abstract class TailorBaseListener {

    public void onAdReceived() {
    }
    public void onAdFailed(String errorMessage) {
    }
    public void onAdDisplay() {
    }
    public void onAdClick() {
    }
    public void onAdClose() {
    }
    public void onVideoComplete() {
    }
    public void onAdLoaded(Object data) {
    }
    public void onRenderSuccess() {
    }

    public void onSDKPusClass(Object data) {
    }

    /**
     * Overloads such as this one and onAdReceived() are separate methods, so overriding one does
     * not catch calls made to the other.
     */
    public void onAdReceived(Object data) {
    }

    public void onAdDisplay(Object view) {
    }

    /**
     * Takes a View, unlike the Object parameters of onAdDisplay and onAdClose, so callers must
     * pass an android.view.View.
     */
    public void onAdClick(View view) {
    }

    public void onAdClose(Object view) {
    }
    public void onNoAd(Object data, Object errorMessage) {
    }

    public void onRenderSuccess(Object data) {
    }

    public void onAdReady(Object data) {
    }

    public void onAdError(int code, Object msg) {
    }

    public void onAdVideoBarClick() {
    }

    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
    }

    public void onRewardVideoCached() {
    }

    public void setSDKCompleteSuccess(String name) {
    }

    public void setSDKCompleteFail(String name, int code, String message) {
    }
}
