/*
 * A full-width Surface with rounded corners, the surface colour and a shadow wraps a padded Column
 * that receives the caller's content.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 通用卡片：整宽、圆角、表面色，内容纵向排列。
 * [verticalPadding] 缺省与 [padding] 相同。
 */
@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    radius: Dp = 12.dp,
    elevation: Dp = 1.dp,
    padding: Dp = 16.dp,
    verticalPadding: Dp = padding,
    content: @Composable ColumnScope.() -> Unit,
) {
    // fillMaxWidth is applied after the caller's modifier, so a width constraint the caller set
    // earlier still limits the card.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(radius),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = elevation,
    ) {
        // padding = 8.dp alone gives 8 on all sides. padding = 16.dp with verticalPadding = 0.dp
        // gives 16 left and right and nothing at top and bottom.
        Column(
            modifier = Modifier.padding(horizontal = padding, vertical = verticalPadding),
            content = content,
        )
    }
}
