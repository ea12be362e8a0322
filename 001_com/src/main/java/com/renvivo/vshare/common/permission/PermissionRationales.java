/*
 * Builds the title and content pair shown before asking for each kind of runtime permission. Each
 * public rationale method passes its two string resources to buildRationale, which reads the app's
 * label through getAppName and formats it into the title, while the content is formatted with no
 * arguments. No state is kept between calls, so the label is read again for every tip.
 */
package com.renvivo.vshare.common.permission;

import com.renvivo.vshare.common.R;
import com.blankj.utilcode.util.Utils;

import app.util2.ResourceUtils;

public final class PermissionRationales {

    public static final PermissionRationales INSTANCE = new PermissionRationales();

    /**
     * The rationale methods below differ only in their resource pair, so adding a permission kind
     * means adding a title string, a content string and one more method of this shape.
     */
    public PermissionTip audioRationale() {
        return buildRationale(R.string.request_permission_audio_title, R.string.request_permission_audio_content);
    }

    public PermissionTip bluetoothRationale() {
        return buildRationale(R.string.request_permission_bluetooth_title, R.string.request_permission_bluetooth_content);
    }

    public PermissionTip calendarRationale() {
        return buildRationale(R.string.request_permission_calendar_title, R.string.request_permission_calendar_content);
    }

    public PermissionTip cameraRationale() {
        return buildRationale(R.string.request_permission_camera_title, R.string.request_permission_camera_content);
    }

    public PermissionTip installRationale() {
        return buildRationale(R.string.request_permission_install_title, R.string.request_permission_install_content);
    }

    public PermissionTip installedAppsRationale() {
        return buildRationale(R.string.request_permission_installed_apps_title, R.string.request_permission_installed_apps_content);
    }

    public PermissionTip locationRationale() {
        return buildRationale(R.string.request_permission_location_title, R.string.request_permission_location_content);
    }

    public PermissionTip notificationRationale() {
        return buildRationale(R.string.request_permission_notification_title, R.string.request_permission_notification_content);
    }

    public PermissionTip phoneRationale() {
        return buildRationale(R.string.request_permission_phone_title, R.string.request_permission_phone_content);
    }

    public PermissionTip storageMediaRationale() {
        return buildRationale(R.string.request_permission_storage_media_title, R.string.request_permission_storage_media_content);
    }

    // The title is formatted with the application's label.
    public PermissionTip buildRationale(int titleRes, int contentRes) {
        // Read before building the tip; if it comes back empty the title is still formatted, just
        // with an empty name in place of the label.
        var appName = getAppName();
        return new PermissionTip(
                ResourceUtils.getFormattedString(titleRes, appName),
                ResourceUtils.getFormattedString(contentRes)
        );
    }

    // Falls back to an empty label when the application info cannot be read.
    public String getAppName() {
        try {
            // Utils.getApp supplies the application context, so callers pass no context; a failure
            // anywhere from getting the context to loading the label lands in the catch below.
            var context = Utils.getApp();
            var info = context.getApplicationInfo();
            var packageManager = context.getPackageManager();
            return info.loadLabel(packageManager).toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
