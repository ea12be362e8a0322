package com.my.adpoymer.ad.tailor.util;

import android.util.Log;

import com.my.adpoymer.config.AdConfig;

/**
 * Log of the network adapters; rd marks the steps of a request round.
 */
public class TailorLogUtils {

    public static void i(String message) {
        if (AdConfig.isEntranceAppLogcatConfig) {
            Log.i("adpoymer-tailor", String.valueOf(message));
        }
    }

    public static void e(String message) {
        Log.e("adpoymer-tailor", String.valueOf(message));
    }

    public static void rd(String message) {
        if (AdConfig.isEntranceAppLogcatConfig) {
            Log.d("adpoymer-round", String.valueOf(message));
        }
    }
}
