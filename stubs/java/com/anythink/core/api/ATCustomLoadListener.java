// Stand-in for the TopOn (Taku) mediation SDK: where a custom adapter reports its load result.
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdCacheLoaded(BaseAd... baseAds);

    void onAdLoadError(String errorCode, String errorMsg);
}
