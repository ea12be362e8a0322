/*
 * Forwards ad show, click and close callbacks to the AdEventListener held by an AdContainer;
 * onError passes nothing on.
 */
package com.pelvavik.plugin;

public class AdCallbackForwarder implements AdInteractionListener {

    public final AdContainer container;

    public AdCallbackForwarder(AdContainer container) {
        this.container = container;
    }

    @Override
    public void onAdShow() {
        // The container's listener is read fresh on every event, so one set or cleared after
        // construction takes effect, and null drops the event.
        AdEventListener listener = container.adListener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        AdEventListener listener = container.adListener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClose() {
        AdEventListener listener = container.adListener;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onError(int code, String error) { }
}
