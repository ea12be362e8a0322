package com.my.adpoymer.util;

import android.util.Log;

import com.my.adpoymer.config.AdConfig;

/**
 * Debug log of the SDK, written only when the host turned the log on (AdConfig).
 */
public class LogUtil {

    public static void i(String message) {
        if (AdConfig.isEntranceAppLogcatConfig) {
            Log.i("adpoymer", String.valueOf(message));
        }
    }
}
