/*
 * Receives the outcome of a permission request; only onGranted must be overridden.
 */
package com.renvivo.vshare.common.permission

abstract class PermissionResultCallback {
    /** 全部权限通过 */
    abstract fun onGranted()

    /** 部分或全部权限被拒绝（附带“不再询问”标志） */
    open fun onDenied(denied: List<String>, doNotAskAgain: Boolean) {}
}
