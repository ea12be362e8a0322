/*
 * A tap-only splash ad that adds nothing to BaseSplashAd, so taps, the skip button and the
 * countdown drive its whole lifetime.
 */
package com.ixvovo.openadsdk.template.rendering.splash.ui;

import android.content.Context;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.template.rendering.splash.SplashAdContainer;

public class ClickSplashAd extends BaseSplashAd {
    public ClickSplashAd(Context context, SplashAdContainer container, AdSlot adSlot, INativeAd nativeAd) {
        super(context, container, adSlot, nativeAd);
    }

}
