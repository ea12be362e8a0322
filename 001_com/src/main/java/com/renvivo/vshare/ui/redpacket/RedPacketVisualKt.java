/*
 * Resolves the red-packet palette inside a composition. redPacketColors looks up 25 color
 * resources through ThemeKt.previewSafePrimaryColor, passing the current composer to each lookup,
 * and packs the results into one RedPacketColors value. The lookups are bracketed by optional
 * trace events.
 */
package com.renvivo.vshare.ui.redpacket;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.color.ThemeKt;

import com.renvivo.vshare.common.R;

public abstract class RedPacketVisualKt {
    /**
     * Builds a new RedPacketColors on every call. The changed value is only forwarded to the trace
     * event, while each color lookup receives 0.
     */
    public static final RedPacketColors redPacketColors(Composer composer, int changed) {
        // The trace start and end calls run only while a trace is recording, and they must stay
        // paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2072543911, changed, -1, "com.renvivo.vshare.ui.redpacket.redPacketColors (RedPacketVisual.kt:44)");
        }
        // The arguments are positional, so their order must match the RedPacketColors constructor.
        // Swapping two resource ids here would silently swap two colors without any compile error.
        // The trailing null is passed through as the last constructor argument.
        RedPacketColors redPacketColors = new RedPacketColors(ThemeKt.previewSafePrimaryColor(R.color.redPacketPrimary, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketAmount, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketGradientStart, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketGradientEnd, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketHeader, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketPage, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketList, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketTextPrimary, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketTextSecondary, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketTextHint, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketPlaceholder, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketBorder, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketDivider, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketAmountBackground, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketFilterBackground, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketFundBackground, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketTipBackground, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketGold, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketGoldDark, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketGoldText, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketBestBackground, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketSentGreen, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketScrim, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketScrimLight, composer, 0), ThemeKt.previewSafePrimaryColor(R.color.redPacketTabBackground, composer, 0), null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return redPacketColors;
    }
}
