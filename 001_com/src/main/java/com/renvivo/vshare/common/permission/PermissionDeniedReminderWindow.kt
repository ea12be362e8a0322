package com.renvivo.vshare.common.permission

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.color.AppTheme
import com.renvivo.vshare.common.base.BaseComposeWindow
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger
import com.hjq.window.EasyWindow
import com.hjq.permissions.permission.base.IPermission

/**
 * 权限被拒绝提醒窗口
 *
 * 设计思路：
 *   - 用户拒绝权限后弹出提醒，引导用户去系统设置开启；
 *   - 用户返回 App（onResume）后检测权限是否已被恢复，若已恢复则自动关闭窗口并触发成功回调；
 *   - 若权限仍未恢复就关闭窗口，则触发失败回调；
 */
class PermissionDeniedReminderWindow(
    activity: Activity? = null,
    private val deniedPermissions: List<IPermission>,
    /** 从系统设置返回后权限已恢复，触发此回调 */
    private val successCallback: (() -> Unit)? = null,
    /** 窗口关闭后触发（无论结果），用于调用方执行收尾逻辑 */
    private val onWindowDismissed: (() -> Unit)? = null,
    /**
     * 自定义权限检测函数（可选）。
     * 为 null 时默认使用 PermissionRequestHelper.hasPermissions(activity, deniedPermissions)。
     */
    private val checkPermissionResolved: (() -> Boolean)? = null,
    /** 权限未恢复时关闭窗口触发，先于 onWindowDismissed */
    private val onWindowDismissProvider: (() -> Unit)? = null,
) : BaseComposeWindow(activity) {

    /** 是否已跳转过系统设置，返回 App 时据此检查权限 */
    private var hasCalledOpenSettings = false

    /**
     * 当前注册了 LifecycleObserver 的 LifecycleOwner，
     * 持有它以便在窗口关闭时从同一个对象上反注册。
     */
    private var lockedLifecycleOwner: LifecycleOwner? = null

    /** 权限已恢复并已触发成功回调 */
    private var isSuccessFired: Boolean = false

    /** 窗口是否已关闭，防止关闭逻辑重复执行 */
    private var isDismissed: Boolean = false

    /**
     * Tapping outside or pressing back also closes the window, which goes through onDismissed like
     * any other close.
     */
    init {
        isCancelable = true
    }

    /**
     * 监听页面生命周期，处理"用户去设置页开启权限后返回"的场景：
     * onResume 时检测权限是否已恢复。
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // 用户从系统设置页返回 App
            if (hasCalledOpenSettings && !isDismissed) {
                // Cleared before checking, so later resumes without another trip to settings skip
                // the check. If permission is still missing, the window stays open.
                hasCalledOpenSettings = false
                // 构造时传入的 activity 为 null 时，回退到当前最顶层 Activity
                val act = activity ?: KtxActivityManger.getTopActivity() ?: return
                // 若调用方提供了自定义权限检查逻辑，优先使用；否则走默认 helper。
                val hasPermission = checkPermissionResolved?.invoke()
                    ?: PermissionRequestHelper.hasPermissions(act, deniedPermissions)
                if (hasPermission) {
                    // Must be set before dismissWindow(), so that onDismissed, if reached during it, does
                    // not report a failed recovery.
                    isSuccessFired = true
                    dismissWindow()
                    successCallback?.invoke()
                }
            }
        }
    }

    /**
     * 跳转系统设置，并标记设置页流程已经开始。
     *
     * 点击“去开启”按钮后调用。
     */
    private fun openSettings(context: Context) {
        // With no activity at all, the Compose context is used to open settings.
        val act = activity ?: KtxActivityManger.getTopActivity() ?: context
        // Only resumes that follow this flag being set trigger a permission check.
        hasCalledOpenSettings = true
        PermissionRequestHelper.openSettings(act, deniedPermissions)
    }

    /**
     * 安全反注册生命周期观察者。
     *
     * 使用注册时持有的 lockedLifecycleOwner，避免因 Activity 栈变化导致引用无法清理。
     */
    private fun unregisterLifecycleObserver() {
        lockedLifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        // Cleared so a later registerLifecycleObserver call can attach again.
        lockedLifecycleOwner = null
    }

    /** 在窗口所属 Activity（否则为最顶层 Activity）上注册生命周期观察者，已注册时不重复注册 */
    private fun registerLifecycleObserver() {
        // Prevents adding the same observer twice when the window is shown more than once.
        if (lockedLifecycleOwner != null) return
        // If no LifecycleOwner is found, nothing is registered and the window never closes by
        // itself on return.
        val owner = activity as? LifecycleOwner
            ?: KtxActivityManger.getTopActivity() as? LifecycleOwner
            ?: return
        lockedLifecycleOwner = owner
        owner.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * 窗口内容：展示被拒绝的权限，提供去设置和关闭操作。
     */
    @Composable
    override fun ComposeContent() {
        // 将需要提醒的权限列表映射为可读的权限名称

        val tips = PermissionLabels.joinFriendlyNames(deniedPermissions)
        val context = LocalContext.current

        AppTheme {
            PermissionDeniedReminderContent(
                permissionNames = tips,
                onConfirm = {
                    // 点击“去开启”按钮
                    openSettings(context)
                },
                onCancel = ::dismissWindow
            )
        }
    }

    /** 窗口显示后用 lifecycleOwner 注册 LifecycleObserver 以监听权限恢复 */
    override fun onWindowShow(easyWindow: EasyWindow<*>) {
        super.onWindowShow(easyWindow)
        registerLifecycleObserver()
    }

    /** 窗口关闭时反注册 LifecycleObserver 避免内存泄漏 */
    override fun onDismissed() {
        // Makes close handling run at most once, so each callback fires no more than once per
        // window.
        if (!isDismissed) {
            isDismissed = true
            unregisterLifecycleObserver()
            // 权限未恢复才触发失败回调
            if (!isSuccessFired) {
                // Fires before onWindowDismissed, and only when the success path did not run.
                onWindowDismissProvider?.invoke()
            }
            // 调用方提供收尾回调
            onWindowDismissed?.invoke()
        }
    }
}
