/*
 * Relays JD native ad click, close and exposure events to the wrapper's interactionListener, with
 * exposure mapped to onAdShow.
 */
package com.pelvavik.plugin;

import android.view.View;

import com.jd.ad.sdk.nativead.JADNativeInteractionListener;

/**
 * 京东原生广告交互回调
 */
public class JadInteractionAdapter implements JADNativeInteractionListener {
    public final JadNativeAdWrapper holder;

    public JadInteractionAdapter(JadNativeAdWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // There is no null check, so holder.interactionListener must be set before JD calls back,
        // or a NullPointerException is thrown.
        holder.interactionListener.onAdClicked();
    }

    @Override
    public void onClose(View view) {
        holder.interactionListener.onAdClose();
    }

    @Override
    public void onExposure() {
        holder.interactionListener.onAdShow();
    }
}
