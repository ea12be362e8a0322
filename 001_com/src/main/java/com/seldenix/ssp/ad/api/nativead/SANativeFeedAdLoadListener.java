package com.seldenix.ssp.ad.api.nativead;

import com.seldenix.ssp.ad.api.BaseAdLoadListener;

import app.ads.NativeAd2;

public interface SANativeFeedAdLoadListener extends BaseAdLoadListener {
    void onNativeFeedAdLoad(NativeAd2 nativeAd);
}
