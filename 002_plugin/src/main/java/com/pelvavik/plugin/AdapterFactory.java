package com.pelvavik.plugin;

/**
 * A union's adapters by ad type; null for a type the union does not serve.
 */
public interface AdapterFactory {
    AdAdapter getBannerAdapter();

    AdAdapter getInterstitialAdapter();

    AdAdapter getRewardVideoAdapter();

    AdAdapter getDrawVideoAdapter();

    AdAdapter getSplashAdapter();

    AdAdapter getNativeAdapter();

    AdAdapter getContentAdapter();

    AdAdapter getFullScreenAdapter();
}
