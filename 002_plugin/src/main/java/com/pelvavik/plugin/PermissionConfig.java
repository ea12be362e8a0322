/*
 * Copies privacy choices from the shared SDK config into Baidu Mobads permission settings.
 * Storage, device ID and device info follow the config flags, while OAID, location and app list
 * are passed false. The two try blocks are separate, so a failure in the first still lets the
 * second run. getPermissionLevel returns permissionLevel, which starts at -1.
 */
package com.pelvavik.plugin;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

public class PermissionConfig {
    public static int permissionLevel = -1;
    public static boolean permissionsApplied;

    public static void applyPermissions() {
        try {
            SdkContext.holder.config.privacy.getClass();
            MobadsPermissionSettings.setPermissionOAID(false);
            MobadsPermissionSettings.setPermissionStorage(SdkContext.holder.config.privacy.allowStorage);
        } catch (Throwable ignored) {
        }
        try {
            MobadsPermissionSettings.setPermissionReadDeviceID(SdkContext.holder.config.privacy.allowDeviceInfo);
            SdkContext.holder.config.privacy.getClass();
            MobadsPermissionSettings.setPermissionLocation(false);
            SdkContext.holder.config.privacy.getClass();
            MobadsPermissionSettings.setPermissionAppList(false);
            MobadsPermissionSettings.setPermissionDeviceInfo(SdkContext.holder.config.privacy.allowDeviceInfo);
        } catch (Throwable ignored) {
        }
    }

    public static int getPermissionLevel() {
        return permissionLevel;
    }
}
