/*
 * Process-wide singleton holding one interstitial ad, its slot and the host's listener from show
 * until release, so TableScreenActivity can fetch them after a bare Intent starts it. Event
 * methods forward to the listener only when one is set. A new show replaces whatever was held, and
 * release clears all three fields so later events are dropped.
 */
package com.ixvovo.openadsdk.template.rendering.table;

import android.app.Activity;
import android.content.Intent;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.template.rendering.table.activity.TableScreenActivity;

/**
 * Hands the interstitial to TableScreenActivity and its events back to the host's listener.
 */
public class TableAdManager {

    private static final TableAdManager INSTANCE = new TableAdManager();

    private INativeAd nativeAd;
    private AdSlot adSlot;
    private ITemplateInteractionListener listener;

    public static TableAdManager getInstance() {
        return INSTANCE;
    }

    private TableAdManager() {
    }

    public void show(Activity activity, AdSlot adSlot, INativeAd nativeAd, ITemplateInteractionListener listener) {
        this.adSlot = adSlot;
        this.nativeAd = nativeAd;
        this.listener = listener;
        // The fields are set before startActivity; the Intent has no extras, so the ad and slot
        // are held here for the getters.
        activity.startActivity(new Intent(activity, TableScreenActivity.class));
    }

    public INativeAd getNativeAd() {
        return nativeAd;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public void onAdClicked() {
        if (listener != null) {
            // Null view: this manager keeps no reference to the ad's view, and onAdShow passes
            // null the same way.
            listener.onAdClicked(null);
        }
    }

    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow(null);
        }
    }

    public void onAdRenderFail(AdError error) {
        if (listener != null) {
            listener.onAdRenderFail(error);
        }
    }

    public void onAdRenderSuccess() {
        if (listener != null) {
            listener.onAdRenderSuccess();
        }
    }

    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void onAdShake() {
        if (listener != null) {
            listener.onAdShake();
        }
    }

    public void onAdFinished() {
        if (listener != null) {
            listener.onAdFinished();
        }
    }

    /**
     * Afterwards the getters return null and every event method does nothing.
     */
    public void release() {
        nativeAd = null;
        adSlot = null;
        listener = null;
    }
}
