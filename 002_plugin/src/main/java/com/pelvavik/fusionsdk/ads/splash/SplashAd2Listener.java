/*
 * An empty subtype of CommonListener that adds no methods of its own.
 */
package com.pelvavik.fusionsdk.ads.splash;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface SplashAd2Listener extends CommonListener {
}
