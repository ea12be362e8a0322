/*
 * Draws a thin horizontal rule whose thickness, start inset and color can be overridden, falling
 * back to a faint theme color.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun AppDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 0.5.dp,
    startPadding: Dp = 0.dp,
    color: Color? = null,
) {
    // A null color means the theme's outlineVariant at 32% opacity, so the line follows the
    // current color scheme.
    val dividerColor = color ?: MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.32f)
    HorizontalDivider(
        modifier = modifier.padding(start = startPadding),
        thickness = thickness,
        color = dividerColor,
    )
}
