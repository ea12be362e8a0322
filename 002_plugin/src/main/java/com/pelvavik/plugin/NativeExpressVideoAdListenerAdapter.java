/*
 * Passes a NativeExpressVideoAdListener to LoadListenerAdapter unchanged; the subclass adds no
 * behaviour of its own.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;

public class NativeExpressVideoAdListenerAdapter extends LoadListenerAdapter {
    public NativeExpressVideoAdListenerAdapter(NativeExpressVideoAdListener listener) {
        super(listener);
    }
}
