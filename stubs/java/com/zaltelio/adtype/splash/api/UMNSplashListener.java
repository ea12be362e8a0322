// Stand-in for the UMN (Ubix) ad SDK: splash events.
package com.zaltelio.adtype.splash.api;

import com.zaltelio.core.api.UMNError;

public interface UMNSplashListener {
    void onAdLoadSuccess(UMNSplashInfo info);

    void onError(UMNError error);

    void onAdExposure();

    void onAdClicked();

    void onAdDismiss(boolean jump);

    void showError(UMNError error);
}
