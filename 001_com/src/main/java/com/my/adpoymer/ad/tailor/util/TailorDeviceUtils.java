/*
 * Converts between dp and pixels, and reads the screen size and the status bar height from the
 * context's display metrics and resources.
 */
package com.my.adpoymer.ad.tailor.util;

import android.app.Activity;
import android.content.Context;

import com.my.adpoymer.util.DeviceUtils;

/**
 * Screen helpers of the network adapters.
 */
public class TailorDeviceUtils {

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest integer: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Looks up the platform dimen status_bar_height; when the id is not found, the method returns
     * 0.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static Activity getActivityFromActivityThread(String className) {
        return DeviceUtils.getActivityFromActivityThread(className);
    }
}
