/*
 * A single capsule shape shared by every small button, so the corner radius is set in one place.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * 共用形状。smallButton 用于 32dp 高的小按钮，半径为高度一半（胶囊形）。
 */
object AppShapes {
    val smallButton = RoundedCornerShape(16.dp)
}
