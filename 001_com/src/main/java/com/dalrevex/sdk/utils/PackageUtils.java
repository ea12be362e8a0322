/*
 * Looks up installed packages through the PackageManager; a null PackageInfo means the package is
 * not installed or could not be checked.
 */
package com.dalrevex.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {
    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0) != null;
    }

    /**
     * Null when the context is null or the package is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            // Lookup failures such as NameNotFoundException become null, which isPackageInstalled
            // reads as not installed.
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }
}
