/*
 * Hands the SDK's feed ad load listener to the LoadListenerAdapter base constructor.
 */
package com.pelvavik.plugin;

import com.pelvavik.sdk.ads.interfaces.FusionAdNative;

public class SdkFeedLoadAdapter extends LoadListenerAdapter {
    public SdkFeedLoadAdapter(FusionAdNative.FeedAdLoadListener listener) {
        super(listener);
    }
}
