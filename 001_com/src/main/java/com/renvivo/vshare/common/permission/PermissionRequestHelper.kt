/*
 * Wraps XXPermissions calls in one object. requestPermissions resolves an Activity through
 * findActivity, requests the list, and routes the outcome to onGranted or to onDenied. For a
 * denial it also passes a do-not-ask-again flag computed only over the denied subset.
 */
package com.renvivo.vshare.common.permission

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger

/**
 * 运行时权限的检查、申请与跳转设置（经 XXPermissions）。
 */
object PermissionRequestHelper {

    fun hasPermissions(context: Context, permissions: List<IPermission>): Boolean =
        XXPermissions.isGrantedPermissions(context, permissions)

    /** 被拒绝且系统不再弹出申请框，只能去设置页开启。 */
    fun isPermanentlyDenied(activity: Activity, permissions: List<IPermission>): Boolean =
        XXPermissions.isDoNotAskAgainPermissions(activity, permissions)

    fun openSettings(context: Context, permissions: List<IPermission>) {
        XXPermissions.startPermissionActivity(context, permissions)
    }

    /**
     * 申请权限：全部授予回调 onGranted；否则回调 onDenied(被拒权限, 是否不再询问)。
     * 找不到 Activity 时按全部被拒处理。
     */
    fun requestPermissions(
        context: Context,
        permissions: List<IPermission>,
        onGranted: () -> Unit,
        onDenied: ((denied: List<IPermission>, doNotAskAgain: Boolean) -> Unit)? = null,
    ) {
        val activity = findActivity(context)
        if (activity == null) {
            // Without an activity no request is made, so every requested permission is reported
            // denied, with doNotAskAgain false.
            onDenied?.invoke(permissions, false)
            return
        }
        XXPermissions.with(activity)
            .permissions(permissions)
            .request { _, denied ->
                if (denied.isEmpty()) {
                    onGranted()
                } else {
                    // The flag is checked only against the denied permissions, so the granted ones
                    // do not affect it.
                    onDenied?.invoke(denied, isPermanentlyDenied(activity, denied))
                }
            }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, so a theme wrapper around an
     * Activity returns that Activity. An application context falls back to the top tracked
     * activity, which may be null.
     */
    internal fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return KtxActivityManger.currentActivity
    }
}
