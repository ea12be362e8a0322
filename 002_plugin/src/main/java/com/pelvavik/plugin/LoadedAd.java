package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Map;

/**
 * A loaded ad as the host sees it: its info, price and view.
 */
public interface LoadedAd {
    AdInfo buildAdInfo();

    String getRequestId();

    void destroy();

    int getEcpm();

    int getInteractionType();

    boolean isValid();

    void render();

    void setAdSize(int width, int height);

    void setAdSizeWithMode(int width, int height, int mode);

    View getAdView();

    default boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing() && isValid();
    }

    /**
     * Adds the ad's view to container unless it is shown elsewhere already.
     */
    default void show(Activity activity, ViewGroup container) {
        View view = getAdView();
        if (container != null && view != null && view.getParent() == null) {
            container.addView(view);
        }
    }

    /**
     * Ads that don't take part in bidding ignore the win.
     */
    default void onBidWin(BidInfo winData) {
    }

    default Map getExtraInfo() {
        return Collections.emptyMap();
    }
}
