// Stand-in for the TopOn (Taku) mediation SDK: the extended rewarded-video events (second play, deeplink, download confirm).
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

/**
 * This stub's ATRewardVideoAd never sends these extra events, while TopOn's sends them to a
 * listener that implements this interface.
 */
public interface ATRewardVideoExListener extends ATRewardVideoListener {
    void onRewardFailed(ATAdInfo adInfo);

    void onAgainReward(ATAdInfo adInfo);

    void onAgainRewardFailed(ATAdInfo adInfo);

    void onRewardedVideoAdAgainPlayStart(ATAdInfo adInfo);

    void onRewardedVideoAdAgainPlayEnd(ATAdInfo adInfo);

    void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo adInfo);

    void onRewardedVideoAdAgainPlayClicked(ATAdInfo adInfo);

    void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess);

    void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo);
}
