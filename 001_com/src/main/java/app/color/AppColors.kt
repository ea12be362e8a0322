package app.color

import androidx.compose.ui.graphics.Color

/**
 * Application-specific semantic colors that are not part of [androidx.compose.material3.ColorScheme].
 */
data class AppColors(
    val textTertiary: Color
)
