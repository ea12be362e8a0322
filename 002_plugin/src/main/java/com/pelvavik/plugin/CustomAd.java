package com.pelvavik.plugin;

import android.view.ViewGroup;

/**
 * An ad loaded by a union network, as AdViewWrapper shows it.
 */
public interface CustomAd {
    void setListener(AdInteractionListener listener);

    boolean isValid();

    void showAd(ViewGroup container);

    int getInteractionType();

    int getEcpm();

    String getRequestId();

    void destroy();

    /**
     * The network's extra data of the ad (a Map or a JSONObject).
     */
    Object getExtra();

    void onBidWin(int winPrice);
}
