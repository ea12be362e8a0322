// Stand-in for the TopOn (Taku) mediation SDK: what every custom-network adapter base shares (listeners, load, bid, naming).
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class ATBaseAdAdapter {
    public ATCustomLoadListener mLoadListener;
    public ATBiddingListener mBiddingListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                       ATBiddingListener biddingListener) {
        return false;
    }

    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        return false;
    }

    /**
     * Empty here, and the three getters below fall back to the class name or an empty string; in
     * the TopOn SDK destory, getNetworkName, getNetworkPlacementId and getNetworkSDKVersion are
     * abstract, so each custom adapter must supply them.
     */
    public void destory() {
    }

    public String getNetworkName() {
        return getClass().getSimpleName();
    }

    public String getNetworkPlacementId() {
        return "";
    }

    public String getNetworkSDKVersion() {
        return "";
    }
}
