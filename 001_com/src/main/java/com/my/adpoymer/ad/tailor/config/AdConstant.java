package com.my.adpoymer.ad.tailor.config;

/**
 * Shared settings of the aggregator: class names whose presence tells which network SDK or
 * adapter module is packaged, and values that requests set for the views.
 */
public class AdConstant {

    // Network SDK classes (their presence means the SDK is packaged).
    public static final String INIT_QUMENG_SDK = "com.qumeng.advlib.api.AiClkAdManager";
    public static final String INIT_UBIX_SDK = "com.zaltelio.core.api.UMNAdManager";
    public static final String INIT_OCTOPUS_SDK = "com.alratec.ad.OctopusAdSdkController";
    public static final String INIT_MS_SDK = "com.meishu.sdk.core.AdSdk";
    public static final String INIT_BEIZI_FUSION_SDK = "com.beizi.fusion.BeiZiCustomController";
    public static final String INIT_HUAWEI_HW_SDK = "com.huawei.hms.ads.HwAds";
    // Adapter modules of the aggregator (variants of a network).
    public static final String INIT_HAILIANG_QUMENG_SDK = "com.my.adpoymer.libs.hailliang.base.IBudgetAdapter";
    public static final String INIT_UBUDGET_SDK = "com.my.adpoymer.libs.ubudget.base.IBudgetAdapter";
    public static final String INIT_MS_HAORUI_SDK = "com.my.adpoymer.libs.beauty.base.IBudgetAdapter";
    public static final String INIT_BEIZI_SDK = "com.my.adpoymer.libs.beizi.base.IBudgetAdapter";
    // Activities the networks show full-screen ads in.
    public static final String CSJ_AD_ACTIVITY = "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity";
    public static final String OCTIOUS_AD_ACTIVITY = "com.alratec.ad.OctopusAdActivity";
    public static final String AD_FRAGMENT_RESULT = "androidx.fragment.app.Fragment";

    /**
     * Skip delay of splash ads in ms (the config's jT).
     */
    public static int mSpreadSkipDelay = 0;
    /**
     * Wait in ms for a hot start (app brought back) instead of the request timeout.
     */
    public static int adHotFetchDelay = 1500;
    /**
     * Set on a hot start by MyLifecycleHandler.
     */
    public static boolean isAppProcessStart = false;
    /**
     * Set once a bidding round picked a winner.
     */
    public static boolean isAdMeansManagerInfo = false;
    /**
     * Platform of the last native request.
     */
    public static String mAdplatform = "";
    /**
     * Time in ms after a native ad was received before an unshown one is reported.
     */
    public static int mStatisticsTypeShowAd = 5000;
}
