/*
 * Declares one load method per ad format. Each takes an AdScene and a LoadListener typed to that
 * format's ad interface. Results come back through the listener, either as onSuccess with the ad
 * or as onFailure with an error code and message.
 */
package com.seldenix.ssp.ad.api.n;

import com.seldenix.ssp.ad.compat.SDKKeep;

import adrequest.AdScene;

@SDKKeep
public interface SAAdLoadManager {
    void loadSplashAd(AdScene adScene, LoadListener<SASplashAd> listener);

    void loadInterstitialAd(AdScene adScene, LoadListener<SAInterstitialAd> listener);

    void loadRewardAd(AdScene adScene, LoadListener<SARewardAd> listener);

    void loadNativeAd(AdScene adScene, LoadListener<SANativeFeedAdData> listener);

    void loadExpressFeedAd(AdScene adScene, LoadListener<SAExpressFeedAd> listener);


    interface LoadListener<AD> {
        void onSuccess(AD ad);
        /**
         * 请求失败
         *
         * @param errCode 错误码
         * @param errMsg  错误信息
         */
        void onFailure(int errCode, String errMsg);
    }
}
