// Stand-in for the Octopus ad SDK (com.alratec.ad): interstitial events.
package com.alratec.ad;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdCacheLoaded(boolean cached);

    void onAdFailedToLoad(int code);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}
