/*
 * Supplies app colors outside Material's scheme through a composition local; the `appColors`
 * extension reads whichever value the nearest provider set, or the default.
 */
package app.color

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

internal val LocalAppColors = staticCompositionLocalOf {
    defaultAppColors()
}

/**
 * With no provider, textTertiary is Unspecified.
 */
fun defaultAppColors() = AppColors(textTertiary = Color.Unspecified)

/**
 * Accesses application-specific color definitions.
 */
val MaterialTheme.appColors: AppColors
    @ReadOnlyComposable
    @Composable
    get() = LocalAppColors.current
