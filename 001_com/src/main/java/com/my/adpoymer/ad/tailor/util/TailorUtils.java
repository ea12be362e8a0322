package com.my.adpoymer.ad.tailor.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Helpers of the network adapters.
 */
public class TailorUtils {

    /**
     * 0 for null or non-numeric text.
     */
    public static int convertStringToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The activity behind a context, or null.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Whether a class is packaged.
     */
    public static boolean isPusClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Failure text of a network: "code:message".
     */
    public static String getError(int code, Object message) {
        return code + ":" + message;
    }
}
