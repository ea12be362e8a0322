/*
 * Wraps the host's full-screen video listener as a LoadListenerAdapter, adding no behaviour.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAdListener;

public class FullScreenVideoAdListenerAdapter extends LoadListenerAdapter {
    public FullScreenVideoAdListenerAdapter(FullScreenVideoAdListener listener) {
        super(listener);
    }
}
