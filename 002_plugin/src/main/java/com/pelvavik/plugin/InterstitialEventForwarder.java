/*
 * Forwards click, close and show events from an interstitial ad to the interaction listener set on
 * that ad. The listener is looked up on each event, and events are skipped while it is null.
 */
package com.pelvavik.plugin;

public class InterstitialEventForwarder implements AdEventListener {
    public final InterstitialAd ad;

    public InterstitialEventForwarder(InterstitialAd interstitialAd) {
        ad = interstitialAd;
    }

    @Override
    public void onAdClicked() {
        // The ad's listener is read at event time rather than at construction, so a listener set
        // after this forwarder was created still receives events.
        AdInteractionListener listener = ad.interactionListener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClose() {
        AdInteractionListener listener = ad.interactionListener;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdShow() {
        AdInteractionListener listener = ad.interactionListener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
