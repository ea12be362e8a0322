/*
 * Converts dp to px by the context's display density; both methods give the same result.
 */
package com.ixvovo.openadsdk.util;

import android.content.Context;

/**
 * dp to px conversion.
 */
public class DimenUtils {

    public static float dp2px(Context context, float dp) {
        // Example: 16 dp at density 2.75 gives 44.0 px, unrounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
