/*
 * Delivers the loaded banner together with its view; the default ignores both.
 */
package com.seldenix.ssp.ad.api.banner;

import android.view.View;

import com.seldenix.ssp.ad.api.BaseAdLoadListener;

public interface SABannerAdLoadListener extends BaseAdLoadListener {
    default void onBannerAdLoad(SABannerAd bannerAd, View view) {
    }
}
