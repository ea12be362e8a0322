/*
 * Writes log lines under one tag: a Throwable goes out as a warning with its message and stack
 * trace, anything else as info.
 */
package reporting;

import android.util.Log;

/**
 * OAID 读取过程的日志。
 */
public final class ExceptionLogger {
    private static final String TAG = "YTOAID";

    private ExceptionLogger() {
    }

    public static void log(Object message) {
        if (message instanceof Throwable) {
            Log.w(TAG, String.valueOf(((Throwable) message).getMessage()), (Throwable) message);
        } else {
            Log.i(TAG, String.valueOf(message));
        }
    }
}
