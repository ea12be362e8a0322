/*
 * Process-wide singleton that holds one reward ad, its slot and the host's listener from show
 * until destroy, so RewardAdActivity can read them after a plain Intent starts it. Each event
 * method forwards to the listener when one is set and does nothing otherwise. A second show
 * overwrites the held ad, slot and listener, and destroy drops them so later events go nowhere.
 */
package com.ixvovo.openadsdk.template.rendering.reward;

import android.app.Activity;
import android.content.Intent;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.FanTiAppConfig;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.core.InsightSdk;
import com.ixvovo.openadsdk.template.rendering.reward.activity.RewardAdActivity;

import java.util.Map;

/**
 * Hands the ad to RewardAdActivity and its events back to the host's listener. One reward ad at a
 * time.
 */
public class RewardManager {

    private static final RewardManager INSTANCE = new RewardManager();

    private INativeAd ad;
    private AdSlot slot;
    private IRewardInteractionListener listener;

    public static RewardManager getInstance() {
        return INSTANCE;
    }

    private RewardManager() {
    }

    public void show(Activity activity, AdSlot slot, INativeAd ad, IRewardInteractionListener listener) {
        this.slot = slot;
        this.ad = ad;
        this.listener = listener;
        // State is stored before the activity starts because the Intent carries no extras; the ad
        // and slot are reachable only through the getters.
        activity.startActivity(new Intent(activity, RewardAdActivity.class));
    }

    public INativeAd getAd() {
        return ad;
    }

    public AdSlot getSlot() {
        return slot;
    }

    /**
     * Not held here: it is read from the SDK instance on each call.
     */
    public FanTiAppConfig getConfig() {
        return InsightSdk.getInstance().getConfig();
    }

    public void onAdRenderSuccess() {
        if (listener != null) {
            listener.onAdRenderSuccess();
        }
    }

    public void onAdRenderFail(AdError error) {
        if (listener != null) {
            listener.onAdRenderFail(error);
        }
    }

    public void onAdShow() {
        if (listener != null) {
            // The listener gets null as the view because this manager keeps no view reference;
            // onAdClicked does the same.
            listener.onAdShow(null);
        }
    }

    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked(null);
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

    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void onRewardArrived(boolean isValid, int rewardType, Map<String, String> rewardData) {
        if (listener != null) {
            listener.onRewardArrived(isValid, rewardType, rewardData);
        }
    }

    public void destroy() {
        // After this, getAd and getSlot return null and every event method becomes a no-op.
        ad = null;
        slot = null;
        listener = null;
    }
}
