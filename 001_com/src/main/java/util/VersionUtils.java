/*
 * Tells whether the device runs API 30 or newer, by comparing SDK_INT with the R constant.
 */
package util;

import android.os.Build;

/**
 * 系统版本判断。
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /** Android 11（API 30）及以上。 */
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
