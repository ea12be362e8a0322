package com.pelvavik.sdk.ads.interfaces;

/**
 * The host's ad loading API: one listener type per kind of ad.
 */
public interface FusionAdNative {
    interface AdS2STokenListener extends AdListener {
    }

    interface SplashAdLoadListener extends AdListener {
    }

    interface BannerAdLoadListener extends AdListener {
    }

    interface InterstitialAdLoadListener extends AdListener {
    }

    interface FeedAdLoadListener extends AdListener {
    }

    interface NativeExpressAdLoadListener extends AdListener {
    }

    interface RewardVideoAdLoadListener extends AdListener {
    }

    interface FullScreenVideoAdLoadListener extends AdListener {
    }

    interface DrawAdLoadListener extends AdListener {
    }
}
