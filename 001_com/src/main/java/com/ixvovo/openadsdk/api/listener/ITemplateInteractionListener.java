package com.ixvovo.openadsdk.api.listener;

import android.view.View;

import com.ixvovo.openadsdk.common.AdError;

/**
 * Events of a rendered template ad (splash, interstitial, reward).
 */
public interface ITemplateInteractionListener {
    void onAdRenderSuccess();

    void onAdRenderFail(AdError error);

    void onAdShow(View adView);

    void onAdClicked(View adView);

    void onAdShake();

    void onAdFinished();

    void onAdClosed();
}
