/*
 * Builds configurations and a Density whose font scale is fixed at 1, so text ignores the user's
 * system font size.
 */
package com.renvivo.vshare.app.common.ext

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.unit.Density

fun Context.resetFontScale(configuration: Configuration?) = Configuration(resources.configuration)
    .apply {
        configuration?.let {
            updateFrom(it)
        }
        // This is set after updateFrom, so it overrides any font scale copied from the passed
        // configuration.
        fontScale = 1f
    }

fun Context.createDensity(fontScale: Float = 1f): Density = Density(
    density = resources.displayMetrics.density,
    fontScale = fontScale
)

fun Context.createFontScaleResetContext() = createConfigurationContext(
    Configuration(resources.configuration).apply {
        fontScale = 1f
    }
)
