/*
 * An ad listener that is also handed the list of loaded express ads.
 */
package com.pelvavik.plugin;

import java.util.List;

public interface NativeExpressAdLoadListener extends AdListener {
    void onNativeExpressAdLoad(List<NativeExpressAd> ads);
}
