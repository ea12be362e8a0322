/*
 * Delivers the loaded native ad as an app.ads.NativeFeedAd rather than an SA-prefixed type.
 */
package com.seldenix.ssp.ad.api.nativead;

import com.seldenix.ssp.ad.api.BaseAdLoadListener;

import app.ads.NativeFeedAd;

public interface SANativeFeedAdLoadListener extends BaseAdLoadListener {
    void onNativeFeedAdLoad(NativeFeedAd nativeAd);
}
