// Stand-in for the TopOn (Taku) mediation SDK: a developer's own view for a native-backed full-screen ad.
package com.anythink.core.api;

import android.view.View;

public interface ATNativeAdCustomRender {
    View getMediationViewFromNativeAd(ATNativeAdInfo nativeAdInfo, ATAdInfo adInfo);
}
