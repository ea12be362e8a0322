/*
 * Receives a loaded full-screen video ad, besides the AdListener callbacks.
 */
package com.pelvavik.plugin;

public interface FullScreenVideoAdLoadListener extends AdListener {
    void onFullScreenVideoAdLoad(FullScreenVideoAd ad);
}
