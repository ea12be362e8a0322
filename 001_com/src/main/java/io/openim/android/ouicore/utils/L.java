/*
 * Logging wrapper: e always writes to Logcat, while d writes only while isDebug is set.
 * String.valueOf turns a null message into "null" before it reaches Log.
 */
package io.openim.android.ouicore.utils;

import android.util.Log;

/** IM log: errors always, debug lines only while debugging. */
public final class L {
    private static final String TAG = "openIM";
    public static boolean isDebug;

    private L() {
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }
}
