/*
 * Wraps one private SharedPreferences file in static getters and setters. Each call looks the file
 * up again through the application context, so any context works. Writes use apply, which updates
 * the in-memory values at once and writes to disk later, so a get right after a save already sees
 * the new value. Missing keys read as "", 0 or false unless a default is passed.
 */
package com.my.adpoymer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences ("adpoymer_sp"). Missing strings read as "", numbers as 0.
 */
public class PreferanceUtil {

    private static SharedPreferences sp(Context context) {
        // The application context keeps the preferences from depending on the passed activity;
        // MODE_PRIVATE limits them to this app.
        return context.getApplicationContext().getSharedPreferences("adpoymer_sp", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "" rather than null, so callers can call equals on the result
        // directly.
        return sp(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        // apply reports no result; a failed disk write is not surfaced here.
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    /**
     * Lets a caller tell a missing key from a stored 0 by choosing another default, such as -1.
     */
    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return sp(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
