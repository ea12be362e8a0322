// Stand-in for the XXPermissions library (com.hjq.permissions): the permissions the app asks for.
package com.hjq.permissions.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {

    private PermissionLists() {
    }

    public static IPermission getCameraPermission() {
        return new Named(Manifest.permission.CAMERA);
    }

    public static IPermission getRecordAudioPermission() {
        return new Named(Manifest.permission.RECORD_AUDIO);
    }

    public static IPermission getReadMediaImagesPermission() {
        return new Named(Manifest.permission.READ_MEDIA_IMAGES);
    }

    public static IPermission getReadMediaVideoPermission() {
        return new Named(Manifest.permission.READ_MEDIA_VIDEO);
    }

    public static IPermission getReadMediaAudioPermission() {
        return new Named(Manifest.permission.READ_MEDIA_AUDIO);
    }

    public static IPermission getReadExternalStoragePermission() {
        return new Named(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static IPermission getWriteExternalStoragePermission() {
        return new Named(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static IPermission getReadCalendarPermission() {
        return new Named(Manifest.permission.READ_CALENDAR);
    }

    public static IPermission getWriteCalendarPermission() {
        return new Named(Manifest.permission.WRITE_CALENDAR);
    }

    public static IPermission getAccessFineLocationPermission() {
        return new Named(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static IPermission getAccessCoarseLocationPermission() {
        return new Named(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static IPermission getPostNotificationsPermission() {
        return new Named(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The vendor "installed apps list" permission; granted where the platform doesn't define it. */
    public static IPermission getGetInstalledAppsPermission() {
        return new Named("com.android.permission.GET_INSTALLED_APPS");
    }

    /** A permission known by its platform name; equal when the names are equal. */
    public static final class Named implements IPermission {
        private final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public String getPermissionName() {
            return name;
        }

        @Override
        public boolean isGrantedPermission(Context context, boolean skipRequest) {
            String platformName = platformName(context);
            return platformName == null
                    || context.checkSelfPermission(platformName) == PackageManager.PERMISSION_GRANTED;
        }

        /**
         * The name to check and request on this device, or null when there is nothing to ask:
         * media permissions fall back to READ_EXTERNAL_STORAGE before API 33, WRITE_EXTERNAL_STORAGE
         * has no effect from API 30, and a permission the platform doesn't define is not asked.
         */
        public String platformName(Context context) {
            int sdk = Build.VERSION.SDK_INT;
            if (name.startsWith("android.permission.READ_MEDIA_") && sdk < 33) {
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            if (name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && sdk >= 30) {
                return null;
            }
            if (!name.startsWith("android.permission.")) {
                try {
                    context.getPackageManager().getPermissionInfo(name, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
            return name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Named && ((Named) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
