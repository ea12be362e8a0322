/*
 * Entry point for one ad slot. It loads banner, splash, interstitial, reward video, native feed
 * and express feed ads, has separate show calls, and sends bid win and loss reports carrying
 * price, currency, network type and extra data. Each load takes AdOptions and a format-specific
 * listener, and banner, splash and express feed loads also take a container. The show calls take
 * no ad object, so they act on whatever the implementation kept from an earlier load.
 */
package com.seldenix.ssp.ad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;

import java.util.HashMap;

import app.ads.AdOptions;

/**
 * 一个广告位的加载与展示入口，持有最近一次加载成功的广告。
 */
public interface SAAllianceAd {
    /** 竞价失败通知。 */
    void a(float price, CurrencyEnum currency, AdnTypeEnum adnType, LoseReasonEnum loseReason, HashMap extInfo);

    /** 展示插屏。 */
    void b(Activity activity);

    /** 加载激励视频。 */
    void c(AdOptions options, SARewardVideoAdLoadListener listener);

    /** 加载开屏。 */
    void d(AdOptions options, ViewGroup adContainer, int showSkip, SASplashAdLoadListener listener);

    /** 加载原生信息流。 */
    void e(AdOptions options, SANativeFeedAdLoadListener listener);

    /** 加载插屏。 */
    void f(AdOptions options, SAInterstitialAdLoadListener listener);

    /** 加载横幅。 */
    void g(AdOptions options, ViewGroup adContainer, SABannerAdLoadListener listener);

    /** 把横幅视图放入容器。 */
    void h(ViewGroup adContainer);

    /** 展示激励视频。 */
    void i(Activity activity);

    /** 加载模板信息流。 */
    void j(AdOptions options, ViewGroup adContainer, SAExpressFeedAdLoadListener listener);

    /** 竞价胜出通知。 */
    void k(float price, CurrencyEnum currency, AdnTypeEnum adnType, HashMap extInfo);

    /**
     * Takes only a container; the skip setting is passed earlier, with the splash load.
     */
    void showSplash(ViewGroup adContainer);
}
