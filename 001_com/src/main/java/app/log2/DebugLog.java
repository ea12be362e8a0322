/*
 * Gates Android debug, error and warning logging behind one static flag.
 */
package app.log2;

import android.util.Log;

public abstract class DebugLog {
    /**
     * Starts false, so every call is a no-op until some caller sets it to true.
     */
    public static boolean enabled;

    public static void debug(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.w(tag, message);
    }
}
