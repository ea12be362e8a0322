/*
 * Draws a full-width title bar as one Box holding three layered children: a centered bold
 * single-line title, an optional back icon button at the start edge, and a Row of caller-supplied
 * actions at the end edge. Null colors fall back to the theme's surface and onSurface, and the
 * resolved content color tints both the title and the back icon. With no actions argument, the end
 * Row gets TopBarSingletons.emptyActionLambda and stays empty.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.common.R

/**
 * 通用标题栏
 *
 * - 标题省略号单行
 * - [onBackClick] 非空时渲染返回图标按钮
 * - [containerColor]/[contentColor] 传 null 时走 Material 主题默认色
 */
@Composable
fun topBar(
    title: String,
    onBackClick: (() -> Unit)? = null,
    containerColor: Color? = null,
    contentColor: Color? = null,
    actions: @Composable RowScope.() -> Unit = TopBarSingletons.emptyActionLambda,
) {
    // Both colors are resolved once here, so the title and the back icon always share the same
    // content color.
    val resolvedColor = containerColor ?: MaterialTheme.colorScheme.surface
    val resolvedContentColor = contentColor ?: MaterialTheme.colorScheme.onSurface
    // Modifier order matters: the background is painted before statusBarsPadding, so the color
    // also fills the area behind the status bar. Height is applied after the padding, so the 54dp
    // is the bar's own row below that inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(resolvedColor)
            .statusBarsPadding()
            .height(54.dp),
    ) {
        // The title is composed first, so the back button and actions draw over it. The 56dp
        // padding on both sides keeps it symmetric and centered, and it ellipsizes before reaching
        // the edge controls.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 56.dp),
            style = MaterialTheme.typography.titleMedium,
            color = resolvedContentColor,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // 左侧返回按钮
        if (onBackClick != null) {
            // The back button is composed only when a handler is given, so omitting onBackClick
            // also removes its space at the start edge.
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.align(Alignment.CenterStart),
            ) {
                // The auto-mirrored arrow flips in right-to-left layouts. CenterStart places it on
                // the matching side.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.common_back),
                    tint = resolvedContentColor,
                )
            }
        }
        // 右侧操作区
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            content = actions,
        )
    }
}
