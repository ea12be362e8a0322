/*
 * Relays show, click and close callbacks unchanged to the listener of the wrapped
 * InteractionAdapter. That listener is read at each call, not captured at construction.
 */
package com.pelvavik.plugin;

public class AdEventForwarder implements AdInteractionListener {
    public final InteractionAdapter delegate;

    public AdEventForwarder(InteractionAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdShow() {
        this.delegate.listener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        this.delegate.listener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        this.delegate.listener.onAdClose();
    }
}
