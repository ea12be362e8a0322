/*
 * Adapts a network ad object to the BaseAdView contract: display, validity, eCPM, request id,
 * interaction type and teardown go to the wrapped ad, and the ad's events come back through an
 * AdEventBridge bound to this view.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import java.util.Map;

public class AdViewWrapper extends BaseAdView {
    public final CustomAd ad;

    public AdViewWrapper(@NonNull AdRequestContext platform, @NonNull CustomAd ad) {
        super(platform);
        this.ad = ad;
        // The ad's listener is set once here; createRenderer returns a separate bridge instance.
        this.ad.setListener(new AdEventBridge(this));
    }

    /**
     * The network ad draws itself; its events come back through an AdEventBridge.
     */
    @Override
    public AdRenderer createRenderer() {
        return new AdEventBridge(this);
    }

    @Override
    public boolean canShow(Activity activity) {
        // Always false, whatever the activity.
        return false;
    }

    @Override
    public boolean isValid() {
        return ad != null && ad.isValid();
    }

    @Override
    public void show(@Nullable Activity activity, @Nullable ViewGroup container) {
        // The base show runs before the ad draws into the container.
        super.show(activity, container);
        ad.showAd(container);
    }

    @Override
    public int getInteractionType() {
        return ad.getInteractionType();
    }

    @Override
    public int getEcpm() {
        return ad.getEcpm();
    }

    @Override
    public String getRequestId() {
        return ad.getRequestId();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
    @Override
    public void onBidWin(BidInfo winData) {
        SeekOperationToken.notifyWin(ad,winData);
    }
    @Override
    public Map getExtraInfo() {
        return SeekOperationToken.toMap(ad.getExtra());
    }
}
