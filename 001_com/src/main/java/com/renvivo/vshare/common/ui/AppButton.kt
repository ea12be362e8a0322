/*
 * Renders the project's shared button by choosing a Material 3 Button or OutlinedButton and its
 * colors from an AppButtonStyle value, then drawing a bold single-line title with an optional
 * small subtitle through AppButtonText. AppButton first resolves every palette color from app
 * color resources, each paired with a MaterialTheme color. It then splits the styles into three
 * groups: outlined, primary-like and the remaining filled ones. A caller-supplied ButtonColors
 * replaces the computed colors in every group, while shape, padding, enabled state and the click
 * handler pass straight through.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.color.previewSafeColorResource
import com.renvivo.vshare.common.R

/**
 * 全项目统一按钮
 * - 主按钮：主色背景 + 圆角
 * - 按钮不设固定高度，由内容撑开
 */
@Composable
fun AppButton(
    text: String,
    modifier: Modifier = Modifier,
    style: AppButtonStyle = AppButtonStyle.Primary,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(24.dp),
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 10.dp),
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    subtitle: String? = null,
    colors: ButtonColors? = null,
    onClick: (() -> Unit)? = null,
) {
    // All palette colors are resolved on every composition, whatever the style, so each resource
    // lookup runs even for colors the chosen branch never uses.
    val cs = MaterialTheme.colorScheme

    val primaryContainer =
        previewSafeColorResource(R.color.appButtonPrimaryContainer, cs.primary)
    val onPrimary =
        previewSafeColorResource(R.color.appButtonOnPrimary, cs.onPrimary)
    val outlineColor =
        previewSafeColorResource(R.color.appButtonOutline, cs.primary)
    val outlineBg =
        previewSafeColorResource(R.color.appButtonOutlineBackground, cs.primaryContainer)
    val secondaryContainer =
        previewSafeColorResource(R.color.appButtonSecondaryContainer, cs.secondaryContainer)
    val secondaryContent =
        previewSafeColorResource(R.color.appButtonSecondaryContent, cs.onSecondaryContainer)
    val dangerContainer =
        previewSafeColorResource(R.color.appButtonDangerContainer, cs.errorContainer)
    val redPacketContainer =
        previewSafeColorResource(R.color.appButtonRedPacketContainer, cs.error)
    val goldContainer =
        previewSafeColorResource(R.color.appButtonGoldContainer, cs.tertiary)
    val disabledContainer =
        previewSafeColorResource(R.color.appButtonDisabledContainer, cs.surfaceVariant)
    val disabledContent =
        previewSafeColorResource(R.color.appButtonDisabledContent, cs.onSurfaceVariant)
    // These three use a form that takes a name string and a lambda yielding the resource id
    // instead of the id itself, still with a theme color as the last argument.
    val onboardingContainer = previewSafeColorResource(
        "appButtonOnboardingContainer",
        { R.color.appButtonOnboardingContainer },
        cs.onSurface
    )
    val neutralOutlineColor = previewSafeColorResource(
        "appButtonNeutralOutline",
        { R.color.appButtonNeutralOutline },
        cs.outline
    )
    val neutralOutlineContent = previewSafeColorResource(
        "appButtonNeutralOutlineContent",
        { R.color.appButtonNeutralOutlineContent },
        cs.onSurface
    )

    // The outer when routes styles into three groups, and the final else must receive only
    // Secondary, Danger and RedPacket; the inner whens below enforce this.
    when (style) {
        AppButtonStyle.Outline,
        AppButtonStyle.DangerOutline,
        AppButtonStyle.RedPacketOutline,
        AppButtonStyle.NeutralOutline -> {
            // The border color depends on the outline style: DangerOutline uses the danger color,
            // RedPacketOutline the red packet color, NeutralOutline its own neutral outline color,
            // and plain Outline the outline color.
            val resolvedOutlineColor = when (style) {
                AppButtonStyle.DangerOutline -> dangerContainer
                AppButtonStyle.RedPacketOutline -> redPacketContainer
                AppButtonStyle.NeutralOutline -> neutralOutlineColor
                else -> outlineColor
            }

            // Only DangerOutline and NeutralOutline sit on the theme surface. Outline and
            // RedPacketOutline are filled with onPrimary, the same color that filled buttons use
            // for their text.
            val resolvedBackground = when (style) {
                AppButtonStyle.DangerOutline -> cs.surface
                AppButtonStyle.NeutralOutline -> cs.surface
                else -> onPrimary
            }

            // The text matches the border except for NeutralOutline. For example, RedPacketOutline
            // gets red packet text and a red packet border on an onPrimary fill.
            val resolvedTextColor = when (style) {
                AppButtonStyle.NeutralOutline -> neutralOutlineContent
                else -> resolvedOutlineColor
            }

            // The border is built outside the colors argument, so it keeps the style's outline
            // color even when the button is disabled or the caller passes its own colors. Only the
            // disabled content color is set here, not a disabled container. A null onClick becomes
            // an empty lambda, which leaves the button enabled but doing nothing when tapped.
            OutlinedButton(
                onClick = onClick ?: {},
                modifier = modifier,
                enabled = enabled,
                shape = shape,
                colors = colors ?: ButtonDefaults.outlinedButtonColors(
                    containerColor = resolvedBackground,
                    contentColor = resolvedTextColor,
                    disabledContentColor = disabledContent
                ),
                border = BorderStroke(1.5.dp, resolvedOutlineColor),
                contentPadding = contentPadding
            ) {
                AppButtonText(
                    text = text,
                    style = textStyle,
                    subtitle = subtitle
                )
            }
        }

        // Primary, Gold and Onboarding differ only in container color. All three draw onPrimary
        // content and share the same disabled container and content colors.
        AppButtonStyle.Primary,
        AppButtonStyle.Gold,
        AppButtonStyle.Onboarding -> {
            Button(
                onClick = onClick ?: {},
                modifier = modifier,
                enabled = enabled,
                shape = shape,
                colors = colors ?: ButtonDefaults.buttonColors(
                    containerColor = when (style) {
                        AppButtonStyle.Gold -> goldContainer
                        AppButtonStyle.Onboarding -> onboardingContainer
                        else -> primaryContainer
                    },
                    contentColor = onPrimary,
                    disabledContainerColor = disabledContainer,
                    disabledContentColor = disabledContent
                ),
                contentPadding = contentPadding
            ) {
                AppButtonText(
                    text = text,
                    style = textStyle,
                    subtitle = subtitle
                )
            }
        }

        else -> {
            // Every other style is listed here instead of using else, which keeps this when
            // exhaustive: adding a constant to AppButtonStyle fails to compile here until it is
            // routed. The error branches throw IllegalStateException if they are ever reached.
            val containerColor = when (style) {
                AppButtonStyle.Secondary -> secondaryContainer
                AppButtonStyle.Danger -> dangerContainer
                AppButtonStyle.RedPacket -> redPacketContainer

                AppButtonStyle.Primary -> error("该样式已在上方处理")
                AppButtonStyle.Outline -> error("该样式已在上方处理")
                AppButtonStyle.DangerOutline -> error("该样式已在上方处理")
                AppButtonStyle.RedPacketOutline -> error("该样式已在上方处理")
                AppButtonStyle.NeutralOutline -> error("该样式已在上方处理")
                AppButtonStyle.Gold -> error("该样式已在上方处理")
                AppButtonStyle.Onboarding -> error("该样式已在上方处理")
            }

            // Danger and RedPacket both draw onPrimary content on their filled containers, while
            // Secondary pairs its container with its own content color.
            val contentColor = when (style) {
                AppButtonStyle.Secondary -> secondaryContent
                AppButtonStyle.Danger -> onPrimary
                AppButtonStyle.RedPacket -> onPrimary

                AppButtonStyle.Primary -> error("该样式已在上方处理")
                AppButtonStyle.Outline -> error("该样式已在上方处理")
                AppButtonStyle.DangerOutline -> error("该样式已在上方处理")
                AppButtonStyle.RedPacketOutline -> error("该样式已在上方处理")
                AppButtonStyle.NeutralOutline -> error("该样式已在上方处理")
                AppButtonStyle.Gold -> error("该样式已在上方处理")
                AppButtonStyle.Onboarding -> error("该样式已在上方处理")
            }

            // These defaults are built even when colors is supplied, and the elvis below then
            // ignores them.
            val defaultColors = ButtonDefaults.buttonColors(
                containerColor = containerColor,
                contentColor = contentColor,
                disabledContainerColor = disabledContainer,
                disabledContentColor = disabledContent
            )

            Button(
                onClick = onClick ?: {},
                modifier = modifier,
                enabled = enabled,
                shape = shape,
                colors = colors ?: defaultColors,
                contentPadding = contentPadding
            ) {
                AppButtonText(
                    text = text,
                    style = textStyle,
                    subtitle = subtitle
                )
            }
        }
    }
}

/**
 * Lays out the title above the optional subtitle, both centered horizontally in a column sized to
 * its content.
 */
@Composable
fun AppButtonText(
    text: String,
    style: TextStyle,
    subtitle: String? = null
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Bold overrides whatever weight textStyle carries. With one line and no soft wrap, long
        // text is cut off with an ellipsis instead of making the button taller.
        Text(
            text = text,
            style = style,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
        )
        // Only null skips the subtitle, so an empty string still adds a labelSmall line that also
        // stays on one ellipsized line.
        if (subtitle != null) {
            Text(
                text = subtitle,
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
