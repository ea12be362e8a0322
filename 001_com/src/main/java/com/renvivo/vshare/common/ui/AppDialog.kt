/*
 * Builds the app's dialog UI in Compose: a card with an optional centered title, caller content
 * and up to two equal-width buttons, shown either inside a modal Dialog or inline. AppDialog wraps
 * the confirm and cancel callbacks so that each click runs the caller's action first and then, if
 * enabled, calls onDismissRequest, and passes everything down through AppDialogContent to
 * AppDialogCard. AppDialogCard draws the Surface, and AppDialogCardContent lays out the title, the
 * content and the button row. AppMessageDialog and AppMessageDialogContent are text-only
 * shortcuts: the first opens a dialog, and the second draws just the card with both buttons.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * 应用弹窗。
 *
 * 默认表现为模态弹窗；传入 header 后，卡片和 header 放在同一个居中的纵向容器中，
 * header 位于卡片下方，两者之间留 18dp 间距。预览模式下直接渲染内容，不弹出 Dialog。
 */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    color: Color? = null,
    contentPadding: PaddingValues = PaddingValues(20.dp),
    title: String? = null,
    confirmText: String = "确定",
    onConfirm: (() -> Unit)? = null,
    confirmStyle: AppButtonStyle = AppButtonStyle.Primary,
    dismissText: String = "取消",
    onCancel: (() -> Unit)? = null,
    dismissOnConfirm: Boolean = true,
    dismissOnCancel: Boolean = true,
    dialogProperties: DialogProperties = DialogProperties(),
    header: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // LocalInspectionMode is true when the composable is rendered by a preview or an inspection
    // tool, where opening a separate Dialog window would not display.
    val isPreview = LocalInspectionMode.current

    // The body is built once so the preview path and the Dialog path render the same thing. A null
    // onConfirm or onCancel stays null after wrapping, so that button is not drawn.
    val dialogContent: @Composable () -> Unit = {
        AppDialogContent(
            modifier = modifier,
            shape = shape,
            color = color,
            contentPadding = contentPadding,
            title = title,
            confirmText = confirmText,
            onConfirm = onConfirm?.let { action ->
                { action.invokeOnDismissAction(dismissOnConfirm, onDismissRequest) }
            },
            confirmStyle = confirmStyle,
            dismissText = dismissText,
            onCancel = onCancel?.let { action ->
                { action.invokeSecondaryAction(dismissOnCancel, onDismissRequest) }
            },
            header = header,
            content = content,
        )
    }

    // In preview the card is drawn inline and the function returns early, so dialogProperties and
    // onDismissRequest are never used here.
    if (isPreview) {
        dialogContent()
        return
    }

    // Dialog calls onDismissRequest for back presses and outside taps according to
    // dialogProperties. It does not close by itself, so the caller must stop composing AppDialog
    // for it to disappear.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = dialogProperties,
    ) {
        dialogContent()
    }
}

@Composable
private fun AppDialogContent(
    modifier: Modifier,
    shape: Shape,
    color: Color?,
    contentPadding: PaddingValues,
    title: String?,
    confirmText: String,
    onConfirm: (() -> Unit)?,
    confirmStyle: AppButtonStyle,
    dismissText: String,
    onCancel: (() -> Unit)?,
    header: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
) {
    // Without a header the card is emitted directly, with no wrapping Column.
    if (header == null) {
        AppDialogCard(
            modifier = modifier,
            shape = shape,
            color = color,
            contentPadding = contentPadding,
            title = title,
            confirmText = confirmText,
            onConfirm = onConfirm,
            confirmStyle = confirmStyle,
            dismissText = dismissText,
            onCancel = onCancel,
            content = content,
        )
        return
    }

    // The Column centers the header horizontally under the card, which fills the width.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppDialogCard(
            modifier = modifier,
            shape = shape,
            color = color,
            contentPadding = contentPadding,
            title = title,
            confirmText = confirmText,
            onConfirm = onConfirm,
            confirmStyle = confirmStyle,
            dismissText = dismissText,
            onCancel = onCancel,
            content = content,
        )
        // This sets the fixed 18dp gap between the card and the header.
        Spacer(
            modifier = Modifier.height(18.dp),
        )
        header()
    }
}

/** ========== 应用弹窗卡片 ========== */

@Composable
fun AppDialogCard(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    color: Color? = null,
    contentPadding: PaddingValues = PaddingValues(20.dp),
    title: String? = null,
    confirmText: String = "确定",
    onConfirm: (() -> Unit)? = null,
    confirmStyle: AppButtonStyle = AppButtonStyle.Primary,
    dismissText: String = "取消",
    onCancel: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // fillMaxWidth is always appended to the caller's modifier. A null color falls back to the
    // theme's surface color.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        color = color ?: MaterialTheme.colorScheme.surface,
    ) {
        AppDialogCardContent(
            contentPadding = contentPadding,
            title = title,
            confirmText = confirmText,
            onConfirm = onConfirm,
            confirmStyle = confirmStyle,
            dismissText = dismissText,
            onCancel = onCancel,
            content = content,
        )
    }
}

@Composable
private fun AppDialogCardContent(
    contentPadding: PaddingValues,
    title: String?,
    confirmText: String,
    onConfirm: (() -> Unit)?,
    confirmStyle: AppButtonStyle,
    dismissText: String,
    onCancel: (() -> Unit)?,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both a null title and an empty title skip the title, so the content starts at the top
        // padding.
        if (!title.isNullOrEmpty()) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }

        content()

        // The button row appears only when at least one callback exists. Each button has weight
        // 1f, so a single button takes the full row width and two buttons split it evenly around
        // the 12dp gap.
        if (onConfirm != null || onCancel != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Cancel is always drawn first, on the left, with the Outline style whatever
                // confirmStyle is.
                onCancel?.let {
                    AppButton(
                        text = dismissText,
                        modifier = Modifier.weight(1f),
                        style = AppButtonStyle.Outline,
                        onClick = it,
                    )
                }
                // Confirm comes after cancel and is the only button that uses confirmStyle.
                onConfirm?.let {
                    AppButton(
                        text = confirmText,
                        modifier = Modifier.weight(1f),
                        style = confirmStyle,
                        onClick = it,
                    )
                }
            }
        }
    }
}

/** ========== 通用消息弹窗 ========== */

@Composable
fun AppMessageDialog(
    message: String,
    onDismissRequest: () -> Unit,
    title: String? = null,
    confirmText: String = "确定",
    onConfirm: (() -> Unit)? = null,
    confirmStyle: AppButtonStyle = AppButtonStyle.Primary,
    dismissText: String = "取消",
    onCancel: (() -> Unit)? = null,
) {
    // Shape, color, padding, header and dialog properties keep AppDialog's defaults, and dismissal
    // after either button stays enabled.
    AppDialog(
        onDismissRequest = onDismissRequest,
        title = title,
        confirmText = confirmText,
        onConfirm = onConfirm,
        confirmStyle = confirmStyle,
        dismissText = dismissText,
        onCancel = onCancel,
    ) {
        AppMessageDialogMessage(message = message)
    }
}

/**
 * The message is drawn full width, starting from the left, in onSurface color, unlike the centered
 * title.
 */
@Composable
private fun AppMessageDialogMessage(message: String) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = message,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Draws only the card with no Dialog window and no dismissal wrapping. Because both callbacks are
 * required, both buttons are always shown, and confirm uses the Primary default.
 */
@Composable
fun AppMessageDialogContent(
    title: String,
    message: String,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppDialogCard(
        modifier = modifier,
        title = title,
        confirmText = confirmText,
        onConfirm = onConfirm,
        dismissText = dismissText,
        onCancel = onCancel,
    ) {
        AppMessageDialogMessage(message = message)
    }
}

/**
 * The action runs before onDismissRequest. If the action throws, the dismissal is skipped.
 */
private fun (() -> Unit).invokeOnDismissAction(
    dismissOnAction: Boolean,
    onDismissRequest: () -> Unit,
) {
    this()
    if (dismissOnAction) {
        onDismissRequest()
    }
}

/**
 * Behaves the same as invokeOnDismissAction: the action runs first, then onDismissRequest runs
 * only when dismissOnAction is true.
 */
private fun (() -> Unit).invokeSecondaryAction(
    dismissOnAction: Boolean,
    onDismissRequest: () -> Unit,
) {
    this()
    if (dismissOnAction) {
        onDismissRequest()
    }
}
