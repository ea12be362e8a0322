/*
 * Hands a fusion SDK SplashAd2Listener to the LoadListenerAdapter base constructor unchanged.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.splash.SplashAd2Listener;

public class SplashAd2ListenerAdapter extends LoadListenerAdapter {
    public SplashAd2ListenerAdapter(SplashAd2Listener listener) {
        super(listener);
    }
}
