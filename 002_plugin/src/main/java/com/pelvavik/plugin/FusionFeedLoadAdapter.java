/*
 * Wraps the SDK's feed ad load listener as a LoadListenerAdapter, adding no behaviour.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.api.FusionAdNative;

public class FusionFeedLoadAdapter extends LoadListenerAdapter {
    public FusionFeedLoadAdapter(FusionAdNative.FeedAdLoadListener listener) {
        super(listener);
    }
}
