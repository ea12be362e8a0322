/*
 * Records each load outcome on the owning loader's request before passing it on, so the record is
 * kept even when the loader has no listener.
 */
package com.pelvavik.plugin;

import java.util.List;

/**
 * Passes a full-screen video load's result to its task's listener.
 */
public class FullScreenVideoCallback implements AdLoadListener {
    public final FullScreenVideoLoader owner;

    public FullScreenVideoCallback(FullScreenVideoLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onADLoaded(List advertList) {
        owner.request.addRecord("full_screen_video_loaded");
        if (owner.listener != null) {
            owner.listener.onADLoaded(advertList);
        }
    }

    @Override
    public void onAdFailed(int errorCode, String errorMsg) {
        // The error code goes into the record, while the message reaches only the listener.
        owner.request.addRecord("full_screen_video_failed:" + errorCode);
        if (owner.listener != null) {
            owner.listener.onAdFailed(errorCode, errorMsg);
        }
    }
}
