/*
 * Writes debug-level logs under the VSLog tag only when the SdkConfig debug flag is set.
 */
package com.dalrevex.common.utils;

import android.util.Log;

public class VSLog {
    /**
     * Logged only in debug mode.
     */
    public static void log(String message) {
        if (SdkConfig.getInstance().isDebug()) {
            // A null message is printed as the text null.
            Log.d("VSLog", String.valueOf(message));
        }
    }
}
