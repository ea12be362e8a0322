/*
 * Maps Android permission strings to grouped rationale tips for display. getChineseNames takes
 * each IPermission's name and passes the list to getChineseNamesFromRawNames, which matches each
 * string against fixed groups. Several permissions in one group add the same tip, and the set
 * keeps one copy; strings that match no group add nothing.
 */
package com.renvivo.vshare.common.permission

import android.Manifest
import com.hjq.permissions.permission.base.IPermission

/**
 * 权限组映射器
 *
 * 将权限映射为对应的权限分组说明（PermissionTip），同一分组只保留一项。
 */
object PermissionGroupMapper {

    /**
     * 将 IPermission 列表转换为权限分组说明列表
     */
    fun getChineseNames(permissions: List<IPermission>): List<PermissionTip> {
        val rawNames = permissions.map { perm -> perm.permissionName }
        return getChineseNamesFromRawNames(rawNames)
    }

    /**
     * 将原始权限标识字符串列表转换为权限分组说明列表
     */
    fun getChineseNamesFromRawNames(permissionNames: List<String>): List<PermissionTip> {
        // A set, so READ_EXTERNAL_STORAGE plus READ_MEDIA_IMAGES gives one storage tip, not two,
        // when both calls return tips with equal title and content, since the data class compares
        // by value.
        val result = mutableSetOf<PermissionTip>()

        for (perm in permissionNames) {
            // Branches are tried in order and the first match wins; the prefix checks catch every
            // READ_MEDIA_ and BLUETOOTH variant, and a string matching no branch is skipped
            // without notice.
            when {
                // 相机
                perm == Manifest.permission.CAMERA -> result.add(PermissionRationales.INSTANCE.cameraRationale())

                // 麦克风
                perm == Manifest.permission.RECORD_AUDIO -> result.add(PermissionRationales.INSTANCE.audioRationale())

                // 存储与媒体
                perm.startsWith("android.permission.READ_MEDIA_") ||
                perm == Manifest.permission.READ_EXTERNAL_STORAGE ||
                perm == Manifest.permission.WRITE_EXTERNAL_STORAGE -> result.add(PermissionRationales.INSTANCE.storageMediaRationale())

                // 位置信息
                perm == Manifest.permission.ACCESS_FINE_LOCATION ||
                perm == Manifest.permission.ACCESS_COARSE_LOCATION ||
                perm == Manifest.permission.ACCESS_BACKGROUND_LOCATION -> result.add(PermissionRationales.INSTANCE.locationRationale())

                // 电话状态
                perm == Manifest.permission.READ_PHONE_STATE -> result.add(PermissionRationales.INSTANCE.phoneRationale())

                // 通知
                perm == Manifest.permission.POST_NOTIFICATIONS -> result.add(PermissionRationales.INSTANCE.notificationRationale())

                // 日历
                perm == Manifest.permission.READ_CALENDAR ||
                perm == Manifest.permission.WRITE_CALENDAR -> result.add(PermissionRationales.INSTANCE.calendarRationale())

                // 蓝牙
                perm.startsWith("android.permission.BLUETOOTH") -> result.add(PermissionRationales.INSTANCE.bluetoothRationale())

                // 安装应用
                perm == Manifest.permission.REQUEST_INSTALL_PACKAGES -> result.add(PermissionRationales.INSTANCE.installRationale())

                // 已安装应用列表
                perm == "android.permission.GET_INSTALLED_APPS" ||
                perm == "com.android.permission.GET_INSTALLED_APPS" -> result.add(PermissionRationales.INSTANCE.installedAppsRationale())
            }
        }

        // mutableSetOf keeps insertion order, so tips follow the first appearance of their group
        // in the input; empty input gives an empty list.
        return result.toList()
    }
}
