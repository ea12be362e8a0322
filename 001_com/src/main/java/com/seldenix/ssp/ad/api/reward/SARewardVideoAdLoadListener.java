/*
 * Receives one loaded reward video; failures use the inherited onError.
 */
package com.seldenix.ssp.ad.api.reward;

import com.seldenix.ssp.ad.api.BaseAdLoadListener;

public interface SARewardVideoAdLoadListener extends BaseAdLoadListener {
    void onRewardVideoAdLoad(SARewardVideoAd rewardVideoAd);
}
