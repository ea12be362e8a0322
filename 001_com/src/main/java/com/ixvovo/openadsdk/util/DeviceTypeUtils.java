/*
 * Two screen helpers: a phone-or-tablet code taken from the screen-size bits, and dp to px using
 * the system display density.
 */
package com.ixvovo.openadsdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class DeviceTypeUtils {

    /**
     * 1 phone, 2 tablet (large screen layout).
     */
    public static int getDeviceType(Context context) {
        // Example: SCREENLAYOUT_SIZE_XLARGE is above LARGE, so it also gives 2; NORMAL and SMALL
        // give 1.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    public static float dpToPx(int dp) {
        // Uses system resources, so no context is needed; 10 dp at density 3.0 gives 30.0.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
