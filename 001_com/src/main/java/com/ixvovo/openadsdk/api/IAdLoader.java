package com.ixvovo.openadsdk.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.listener.ISplashInteractionListener;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.template.rendering.feed.FeedAdListener;
import com.ixvovo.openadsdk.template.rendering.reward.IRewardInteractionListener;

import java.util.List;

/**
 * Loads ads for slots. Callbacks come on the main thread.
 */
public interface IAdLoader {

    /**
     * Self-rendered native ad: the listener gets the ad data.
     */
    void loadNativeAd(AdSlot slot, OnNativeAdLoadListener listener);

    /**
     * Full-screen splash rendered into the container.
     */
    void loadSplashAd(AdSlot slot, ViewGroup container, ISplashInteractionListener listener);

    /**
     * Feed template (layout rl, ss or tb, chosen by the ad) rendered into the container.
     */
    void loadFeedAd(AdSlot slot, ViewGroup container, FeedAdListener listener);

    /**
     * Interstitial ("table screen") shown in its own activity.
     */
    void loadInterstitialAd(Activity activity, AdSlot slot, ITemplateInteractionListener listener);

    /**
     * Reward video shown in its own activity.
     */
    void loadRewardAd(Activity activity, AdSlot slot, IRewardInteractionListener listener);

    interface OnNativeAdLoadListener {
        void onAdLoaded(List<INativeAd> ads);

        void onAdLoadErr(int code, String message);
    }
}
