/*
 * Holds the title and text of one permission group, compared by value.
 */
package com.renvivo.vshare.common.permission

data class PermissionTip(
    /** 权限分组标题 */
    val title: String,
    /** 权限分组说明 */
    val content: String
)
