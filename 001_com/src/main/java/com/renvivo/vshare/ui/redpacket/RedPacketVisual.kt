package com.renvivo.vshare.ui.redpacket

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import app.color.previewSafePrimaryColor
import com.renvivo.vshare.common.R

/**
 * 红包页面的调色板，每一项对应一个 redPacket* 颜色资源。
 */
@Immutable
data class RedPacketColors(
    val primary: Color,
    val amount: Color,
    val gradientStart: Color,
    val gradientEnd: Color,
    val header: Color,
    val page: Color,
    val list: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textHint: Color,
    val placeholder: Color,
    val border: Color,
    val divider: Color,
    val amountBackground: Color,
    val filterBackground: Color,
    val fundBackground: Color,
    val tipBackground: Color,
    val gold: Color,
    val goldDark: Color,
    val goldText: Color,
    val bestBackground: Color,
    val sentGreen: Color,
    val scrim: Color,
    val scrimLight: Color,
    val tabBackground: Color,
)

/**
 * Builds the palette inside composition, so it may only be called from a composable. A new
 * object is built on every call and nothing is remembered.
 */
@Composable
fun redPacketColors(): RedPacketColors = RedPacketColors(
    primary = previewSafePrimaryColor(R.color.redPacketPrimary),
    amount = previewSafePrimaryColor(R.color.redPacketAmount),
    gradientStart = previewSafePrimaryColor(R.color.redPacketGradientStart),
    gradientEnd = previewSafePrimaryColor(R.color.redPacketGradientEnd),
    header = previewSafePrimaryColor(R.color.redPacketHeader),
    page = previewSafePrimaryColor(R.color.redPacketPage),
    list = previewSafePrimaryColor(R.color.redPacketList),
    textPrimary = previewSafePrimaryColor(R.color.redPacketTextPrimary),
    textSecondary = previewSafePrimaryColor(R.color.redPacketTextSecondary),
    textHint = previewSafePrimaryColor(R.color.redPacketTextHint),
    placeholder = previewSafePrimaryColor(R.color.redPacketPlaceholder),
    border = previewSafePrimaryColor(R.color.redPacketBorder),
    divider = previewSafePrimaryColor(R.color.redPacketDivider),
    amountBackground = previewSafePrimaryColor(R.color.redPacketAmountBackground),
    filterBackground = previewSafePrimaryColor(R.color.redPacketFilterBackground),
    fundBackground = previewSafePrimaryColor(R.color.redPacketFundBackground),
    tipBackground = previewSafePrimaryColor(R.color.redPacketTipBackground),
    gold = previewSafePrimaryColor(R.color.redPacketGold),
    goldDark = previewSafePrimaryColor(R.color.redPacketGoldDark),
    goldText = previewSafePrimaryColor(R.color.redPacketGoldText),
    bestBackground = previewSafePrimaryColor(R.color.redPacketBestBackground),
    sentGreen = previewSafePrimaryColor(R.color.redPacketSentGreen),
    scrim = previewSafePrimaryColor(R.color.redPacketScrim),
    scrimLight = previewSafePrimaryColor(R.color.redPacketScrimLight),
    tabBackground = previewSafePrimaryColor(R.color.redPacketTabBackground),
)
