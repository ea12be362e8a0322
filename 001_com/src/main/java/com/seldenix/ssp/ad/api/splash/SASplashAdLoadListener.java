/*
 * Receives the loaded splash; a load timeout has its own optional callback besides onError.
 */
package com.seldenix.ssp.ad.api.splash;

import com.seldenix.ssp.ad.api.BaseAdLoadListener;

public interface SASplashAdLoadListener extends BaseAdLoadListener {
    void onSplashAdLoad(SASplashAd splashAd);

    default void onTimeOut() {
    }
}
