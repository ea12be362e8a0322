/*
 * Adapts PictureSelector's permission hooks to the IPermission API, and both hooks first translate
 * raw strings through toPermissionList. hasPermissions checks the mapped permissions, or checks
 * the raw strings via ContextCompat when nothing maps. requestPermission passes mapped permissions
 * to TipPermissionRequest and reports the outcome through the listener, answering at once when the
 * activity is missing or nothing maps.
 */
package com.renvivo.vshare.common.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.logupload.AppLogger
import com.hjq.permissions.permission.base.IPermission
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.hjq.permissions.permission.PermissionLists

/*
 * pictureSelector 权限拦截：
 * - 检查权限 → 将请求的权限字符串映射为 IPermission 后检查是否全部已授予；
 * - 请求权限 → 映射后经带说明卡片的流程申请，无可映射权限时直接返回当前授权状态。
 * Fragment 的 activity 或 context 为空时按未授权处理。
 */

private const val TAG = "PSPermissionInterceptor"

/**
 * 权限转换器：将原始权限字符串数组转换为 IPermission 列表。
 *
 * @param permissions SDK 权限字符串数组
 * @return 去重后的 IPermission 列表
 */
private fun toPermissionList(permissions: Array<out String>): List<IPermission> {
    // A set drops repeats: asking for READ_EXTERNAL_STORAGE and READ_MEDIA_IMAGES together still
    // yields just images and video.
    val result = mutableSetOf<IPermission>()
    for (perm in permissions) {
        when (perm) {
            Manifest.permission.CAMERA -> {
                // 相机拍照权限
                result.add(PermissionLists.getCameraPermission())
            }
            Manifest.permission.RECORD_AUDIO -> {
                // 录音权限（麦克风）
                result.add(PermissionLists.getRecordAudioPermission())
            }
            // One legacy string expands to two permissions, so the result can be longer than the
            // input.
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                // 读取存储 → 图片与视频读取权限
                result.add(PermissionLists.getReadMediaImagesPermission())
                result.add(PermissionLists.getReadMediaVideoPermission())
            }
            // Since this adds nothing, an array holding only WRITE_EXTERNAL_STORAGE maps to an
            // empty list and takes the callers' unmapped path.
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                // 写入存储不做映射
            }
            Manifest.permission.READ_MEDIA_IMAGES -> {
                // Android 13+ 图片读取权限
                result.add(PermissionLists.getReadMediaImagesPermission())
            }
            Manifest.permission.READ_MEDIA_VIDEO -> {
                // Android 13+ 视频读取权限
                result.add(PermissionLists.getReadMediaVideoPermission())
            }
            Manifest.permission.READ_MEDIA_AUDIO -> {
                // Android 13+ 音频读取权限
                result.add(PermissionLists.getReadMediaAudioPermission())
            }
            else -> {
                // 其他权限不做映射
            }
        }
    }
    // 去重（同一个权限无需重复请求）
    return result.toList()
}

/**
 * 创建 pictureSelector 权限拦截器。
 */
fun createInterceptor(): OnPermissionsInterceptListener {
    return object : OnPermissionsInterceptListener {

        override fun hasPermissions(
            fragment: Fragment,
            permissionArray: Array<out String>
        ): Boolean {
            val context = fragment.context ?: return false
            val permissions = toPermissionList(permissionArray)

            // 没有可映射的权限时，通过 ContextCompat.checkSelfPermission 检查
            if (permissions.isEmpty()) {
                // Reached only when no string mapped, e.g. [WRITE_EXTERNAL_STORAGE]; every raw
                // string must be granted, and an empty array counts as granted because all() on
                // nothing is true.
                val allAvailable = permissionArray.all { perm ->
                    ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED
                }
                return allAvailable
            }

            // Only mapped permissions are checked; a raw string that did not map, such as
            // WRITE_EXTERNAL_STORAGE beside CAMERA, is ignored here.
            return permissions.all { it.isGrantedPermission(context, false) }
        }

        override fun requestPermission(
            fragment: Fragment,
            permissionArray: Array<out String>,
            call: OnRequestPermissionListener
        ) {
            val activity = fragment.activity
            if (activity == null) {
                AppLogger.error(TAG, "requestPermission: fragment.activity 为空，回退失败")
                call.onCall(permissionArray, false)  // false = 拒绝授权
                return
            }

            val permissions = toPermissionList(permissionArray)

            // 没有可映射的权限时，不弹说明卡片，直接返回当前授权状态
            if (permissions.isEmpty()) {
                AppLogger.warn(TAG, "requestPermission: 没有可映射权限 ${permissionArray.contentToString()}，跳过卡片直接走系统申请")
                // Calls the sibling hasPermissions, which repeats the mapping, finds it empty
                // again and checks the raw strings with ContextCompat.
                call.onCall(permissionArray, hasPermissions(fragment, permissionArray))
                return
            }

            // Both outcomes report the original string array rather than the mapped list, and the
            // denial details passed to onDenied are dropped.
            TipPermissionRequest.request(
                context = activity,
                permissions = permissions,
                onGranted = {
                    // 权限全部授予
                    call.onCall(permissionArray, true)  // true = 允许授权
                },
                onDenied = { _, _ ->
                    call.onCall(permissionArray, false)  // false = 拒绝授权
                }
            )
        }
    }
}
