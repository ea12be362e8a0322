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

    /**
     * The slot of a request, as the load service takes it.
     */
    public static AdSlotInfo buildSlot(AdRequestContext request) {
        AdSlotInfo slot = new AdSlotInfo();
        slot.config = request.config;
        return slot;
    }
}
