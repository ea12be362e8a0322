/*
 * Groups static helpers shared by the network's adapters: a fixed network name, the SDK version
 * from AllianceAdSdk, and SDK initialisation.
 */
package com.renvivo.vshare.ad.topon.custom.yt;

import android.content.Context;
import android.util.Log;

import app.ads.AllianceAdSdk;
import app.ads.AllianceAdConfig;

public class YtCommon {

    public static String getYouTuiName() {
        return "YouTui";
    }

    public static String getYouTuiSdkVersion() {
        return AllianceAdSdk.getVersion();
    }

    public static void initYouTuiADN(Context context, String appId) {
        // Initialisation runs on every call, with withEnabled(false). Its callback only logs the
        // result, so a failure never reaches the caller.
        AllianceAdConfig config = new AllianceAdConfig.Builder().withEnabled(false).getConfig();
        Log.i("YtCustomerInit", "----优推初始化，appid = " + appId + "----");
        AllianceAdSdk.init(appId, context, config, (success, error) -> Log.i("YtCustomerInit", "----优推初始化，result = " + success + ", error = " + error));
    }
}
