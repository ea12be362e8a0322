/*
 * Maps each show, close, click and video-complete callback to exactly one notify call on the
 * wrapper's eventDispatcher.
 */
package com.pelvavik.plugin;

/**
 * Passes the events of a wrapped network ad to the wrapper's event dispatcher.
 */
public class AdEventBridge implements AdInteractionListener, AdRenderer {
    /**
     * Final, so every callback goes to the same wrapper's dispatcher.
     */
    public final AdViewWrapper wrapper;

    public AdEventBridge(AdViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdShow() {
        wrapper.eventDispatcher.notifyShown();
    }

    @Override
    public void onAdClose() {
        wrapper.eventDispatcher.notifyClosed();
    }

    @Override
    public void onAdClicked() {
        wrapper.eventDispatcher.notifyClicked();
    }

    @Override
    public void onVideoComplete() {
        wrapper.eventDispatcher.notifyCompleted();
    }
}
