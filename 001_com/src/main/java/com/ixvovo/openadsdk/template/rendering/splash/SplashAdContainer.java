package com.ixvovo.openadsdk.template.rendering.splash;

import android.content.Context;

import com.ixvovo.openadsdk.view.InsightAdView;

/**
 * Full-screen root of a splash ad.
 */
public class SplashAdContainer extends InsightAdView {
    public SplashAdContainer(Context context) {
        super(context);
    }
}
