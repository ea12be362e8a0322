/*
 * Passes a NativeExpressAdListener to LoadListenerAdapter unchanged and adds no behaviour of its
 * own.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAdListener;

public class NativeExpressAdListenerAdapter extends LoadListenerAdapter {
    public NativeExpressAdListenerAdapter(NativeExpressAdListener listener) {
        super(listener);
    }
}
