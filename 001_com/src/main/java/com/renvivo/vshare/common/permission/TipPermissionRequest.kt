/*
 * Adds a timed description window around PermissionRequestHelper.requestPermissions. The window is
 * scheduled before the request and cancelled in both result branches. A denial marked
 * do-not-ask-again can then open the reminder window that leads to settings.
 */
package com.renvivo.vshare.common.permission

import android.content.Context
import com.hjq.permissions.permission.base.IPermission

/**
 * 带说明卡片的权限申请：
 * - 已全部授予时直接回调 onGranted；
 * - 申请期间在顶部显示权限用途说明（600ms 后出现，结果返回即关闭）；
 * - 被拒绝时回调 onDenied(被拒权限, 是否不再询问)；不再询问且 showDeniedReminder 为 true 时，
 *   再弹出去设置页开启的提醒窗口：从设置页返回后已授予则回调 onGranted，窗口关闭后回调 onDismiss。
 */
object TipPermissionRequest {

    fun request(
        context: Context,
        permissions: List<IPermission>,
        onGranted: () -> Unit,
        onDenied: ((denied: List<IPermission>, doNotAskAgain: Boolean) -> Unit)? = null,
        showDeniedReminder: Boolean = true,
        onDismiss: (() -> Unit)? = null,
    ) {
        // When the permissions are already granted, no window is scheduled and no request is made.
        if (PermissionRequestHelper.hasPermissions(context, permissions)) {
            onGranted()
            return
        }
        val activity = PermissionRequestHelper.findActivity(context)
        val tips = PermissionGroupMapper.getChineseNames(permissions)
        // The description window is built only when an Activity is found and at least one
        // permission maps to a name. Otherwise scheduler stays null and the request goes ahead
        // without it.
        val scheduler = if (activity != null && tips.isNotEmpty()) {
            DismissScheduler(PermissionDescriptionWindow(activity, tips)).also { it.schedule() }
        } else {
            null
        }
        PermissionRequestHelper.requestPermissions(
            context = context,
            permissions = permissions,
            onGranted = {
                scheduler?.cancel()
                onGranted()
            },
            onDenied = { denied, doNotAskAgain ->
                scheduler?.cancel()
                onDenied?.invoke(denied, doNotAskAgain)
                if (doNotAskAgain && showDeniedReminder) {
                    // Receives the same onGranted, so a grant made in settings reaches the caller
                    // through the original success path.
                    PermissionDeniedReminderWindow(
                        activity = activity,
                        deniedPermissions = denied,
                        successCallback = onGranted,
                        onWindowDismissed = onDismiss,
                    ).show()
                }
            },
        )
    }
}
