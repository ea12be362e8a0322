/*
 * Passes a NativeAdListener to LoadListenerAdapter unchanged and adds no behaviour of its own.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;

public class NativeAdListenerAdapter extends LoadListenerAdapter {
    public NativeAdListenerAdapter(NativeAdListener listener) {
        super(listener);
    }
}
