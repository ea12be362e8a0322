package com.pelvavik.plugin;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Plug-in helpers called through the host.
 */
public class PluginSdk {
    /**
     * Whether the package holds the permission.
     */
    public static boolean checkPermission(Context context, String permission, String packageName) {
        try {
            return context.getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }
}
