/*
 * Lays out one row inside a surface-coloured column. A weighted text column sits on the left,
 * followed by optional right text, the caller's trailing content and an arrow, with an optional
 * divider drawn below the row. Click handling and the arrow both depend on onClick being non-null.
 * A null or empty subtitle or right text drops its Text entirely.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 通用列表行：左侧标题（可带副标题），右侧依次为右值文字、自定义 trailing 和箭头。
 * 可点击（onClick 非空）时才显示箭头；showDivider 为 true 时在行下方画一条左缩进 dividerInset 的分割线。
 */
@Composable
fun AppListItem(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    rightText: String? = null,
    trailing: (@Composable () -> Unit)? = null,
    showDivider: Boolean = false,
    dividerInset: Dp = 0.dp,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    subtitleColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    trailingContentColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    onClick: (() -> Unit)? = null,
) {
    // The background sits on the outer column, so the divider strip below the row shares the
    // surface colour.
    Column(modifier = modifier.background(MaterialTheme.colorScheme.surface)) {
        // clickable comes before padding, so the touch area covers the whole padded row. With
        // onClick null the row gets no click handling.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A weight of 1 gives the title column all the width left over by the trailing items,
            // which pushes them to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = contentColor,
                    style = MaterialTheme.typography.bodyLarge,
                )
                if (!subtitle.isNullOrEmpty()) {
                    Text(
                        text = subtitle,
                        color = subtitleColor,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            if (!rightText.isNullOrEmpty()) {
                Text(
                    text = rightText,
                    color = trailingContentColor,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Placed between the right text and the arrow; spacedBy(8.dp) puts an 8dp gap between
            // each pair of row children.
            trailing?.invoke()
            if (onClick != null) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = trailingContentColor,
                    modifier = Modifier.size(20.dp),
                )
            }
        }
        // The divider lies outside the clickable row, so tapping it does nothing.
        if (showDivider) {
            AppDivider(startPadding = dividerInset)
        }
    }
}
