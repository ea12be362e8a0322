/*
 * An AdListener with an added callback that receives a loaded SplashAd.
 */
package com.pelvavik.plugin;

public interface SplashAdLoadListener extends AdListener {
    void onSplashAdLoad(SplashAd ad);
}
