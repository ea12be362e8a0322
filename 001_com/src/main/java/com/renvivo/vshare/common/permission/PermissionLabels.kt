/*
 * Maps Android permission strings to user-facing labels for prompts and explanations, and joins a
 * list of permissions into one label string. Several permissions share a label: read and write
 * pairs, the three location permissions, and media and storage. Because of this, joinFriendlyNames
 * drops repeated labels after mapping.
 */
package com.renvivo.vshare.common.permission

import android.Manifest
import com.renvivo.vshare.common.R
import com.hjq.permissions.permission.base.IPermission
import app.util2.ResourceUtils.getFormattedString

internal object PermissionLabels {

    /**
     * 权限友好文案（用于提示弹窗/说明）
     */
    fun friendlyName(permission: String): String {
        return when (permission) {
            Manifest.permission.CAMERA -> getFormattedString(R.string.permission_friendly_camera)
            Manifest.permission.RECORD_AUDIO -> getFormattedString(R.string.permission_friendly_record_audio)
            // Read and write calendar share one label, so requesting both shows the label only
            // once after joinFriendlyNames removes duplicates.
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR ->
                getFormattedString(R.string.permission_friendly_calendar)
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE ->
                getFormattedString(R.string.permission_friendly_storage)
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION -> getFormattedString(R.string.permission_friendly_location)
            Manifest.permission.READ_PHONE_STATE -> getFormattedString(R.string.permission_friendly_phone)
            Manifest.permission.POST_NOTIFICATIONS -> getFormattedString(R.string.permission_friendly_notification)
            Manifest.permission.REQUEST_INSTALL_PACKAGES -> getFormattedString(R.string.permission_friendly_install)
            "android.permission.GET_INSTALLED_APPS", "com.android.permission.GET_INSTALLED_APPS" ->
                getFormattedString(R.string.permission_friendly_installed_apps)
            else -> {
                // Prefix checks catch permission families not listed above. READ_MEDIA_ names such
                // as READ_MEDIA_IMAGES count as storage. Any name starting with
                // android.permission.BLUETOOTH, such as BLUETOOTH_CONNECT, gets the bluetooth
                // label. Everything else gets the unknown label.
                when {
                    permission.startsWith("android.permission.READ_MEDIA_") -> getFormattedString(R.string.permission_friendly_storage)
                    permission.startsWith("android.permission.BLUETOOTH") -> getFormattedString(R.string.permission_friendly_bluetooth)
                    else -> getFormattedString(R.string.permission_friendly_unknown)
                }
            }
        }
    }

    /**
     * 将一组权限对象转换为可读名字串（去重后以顿号拼接）
     */
    fun joinFriendlyNames(permissions: List<IPermission>): String {
        // distinct keeps the first occurrence of each label, so order follows the input. For
        // example, [CAMERA, READ_EXTERNAL_STORAGE, READ_MEDIA_IMAGES] maps to camera, storage,
        // storage and becomes "camera、storage". An empty list yields an empty string.
        return permissions.map { friendlyName(it.permissionName) }
            .distinct()
            .joinToString("、")
    }
}
