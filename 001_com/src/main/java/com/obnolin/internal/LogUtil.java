/*
 * Builds log messages that end with the calling thread's id and writes them to Android's Log at
 * error, debug or info level, each writing only while the static flag ColorResources.enabled is
 * true.
 */
package com.obnolin.internal;

import android.util.Log;

import java.util.Locale;

public abstract class LogUtil {
    public static String formatMessage(String pattern, Object... args) {
        // Without args the pattern is appended unformatted, so a literal '%' in it is not parsed
        // as a format specifier.
        if (args.length > 0) {
            // Locale.ENGLISH keeps number formatting the same on every device locale.
            return String.format(Locale.ENGLISH, pattern, args) + " threadId: " + Thread.currentThread().getId();
        }
        return pattern + " threadId: " + Thread.currentThread().getId();
    }

    public static void logError(String tag, String pattern, Throwable e, Object... args) {
        if (ColorResources.enabled) {
            Log.e(tag, formatMessage(pattern, args), e);
        }
    }

    public static void logDebug(String tag, String pattern, Object... args) {
        if (ColorResources.enabled) {
            Log.d(tag, formatMessage(pattern, args), null);
        }
    }

    public static void logInfo(String pattern, Object... args) {
        if (ColorResources.enabled) {
            Log.i("VerbAnrHandler", formatMessage(pattern, args), null);
        }
    }
}
