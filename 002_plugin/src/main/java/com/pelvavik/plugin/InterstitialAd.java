package com.pelvavik.plugin;

/**
 * A loaded interstitial ad; its events go to interactionListener.
 */
public class InterstitialAd {
    public final AdData adData;
    public AdInteractionListener interactionListener;

    public InterstitialAd(AdData adData) {
        this.adData = adData;
    }
}
