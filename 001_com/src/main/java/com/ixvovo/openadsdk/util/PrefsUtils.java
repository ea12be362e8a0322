/*
 * Reads and writes long values in the SDK application's preferences, looked up again on every
 * call. Without an application, writes are dropped silently.
 */
package com.ixvovo.openadsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvovo.openadsdk.core.InsightSdk;

/**
 * SDK preferences in the application's "fanti_sdk_prefs" file; 0 before init.
 */
public class PrefsUtils {

    private static SharedPreferences prefs() {
        Context context = InsightSdk.getInstance().getApplication();
        return context == null ? null : context.getSharedPreferences("fanti_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        SharedPreferences prefs = prefs();
        // A missing key also returns 0, so a stored 0 and an absent value look the same.
        return prefs == null ? 0 : prefs.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply saves in the background rather than blocking the caller.
            prefs.edit().putLong(key, value).apply();
        }
    }
}
