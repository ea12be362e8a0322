/*
 * Shared Dp sizes and their matching corner shapes, read directly by composables. Each size and
 * its shape are separate values, so changing a size doesn't change its shape.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * 共用尺寸与圆角常量（ComponentDimens.java 的 Kotlin 写法：Dp 为值类，Java 源码无法声明）。
 * 每个圆角半径是对应尺寸的一半：48→24、42→21、36→18，使该高度的控件成为胶囊形。
 */
object ComponentDimens {
    val size48 = 48.dp
    val size42 = 42.dp
    val size36 = 36.dp
    val size16 = 16.dp

    val cornerShape24 = RoundedCornerShape(24.dp)
    val cornerShape21 = RoundedCornerShape(21.dp)
    val cornerShape18 = RoundedCornerShape(18.dp)
}
