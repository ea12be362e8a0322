/*
 * Ad view event callbacks with empty bodies; onAdClose and onAdClicked take a View, while the
 * failure and exposure callbacks take Object.
 */
package com.my.adpoymer.ad.tailor.listener;

import android.view.View;

/**
 * 统一广告 事件回调监听
 */
public abstract class TailorEventListener {

    public void onAdClose(View view) {
    }
    public void onAdFailed(Object view) {
    }

    public void onAdExposure(Object view) {
    }

    public void onAdClicked(View view) {
    }

    public void onUMNNativeAdView(View view){
    }

    public void onRenderSuccess(View adView) {
    }
}
