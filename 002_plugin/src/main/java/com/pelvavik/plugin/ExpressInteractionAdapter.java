/*
 * Forwards click, close and show callbacks from the internal AdInteractionCallback to the public
 * NativeExpressAd listener, doing nothing when that listener is null.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.api.NativeExpressAd;

/**
 * AdInteractionCallback 适配器
 * 将内部的交互回调转换为公开 API 的回调
 */
public class ExpressInteractionAdapter implements AdInteractionCallback {
    /**
     * May be null; each callback checks it before forwarding.
     */
    public final NativeExpressAd.AdInteractionListener listener;

    public ExpressInteractionAdapter(ExpressAdWrapper ad, NativeExpressAd.AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
