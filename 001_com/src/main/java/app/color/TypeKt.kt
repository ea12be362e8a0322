package app.color

import androidx.compose.material3.Typography

/**
 * AppTheme 使用的字体排版，沿用 Material 3 默认值。
 */
val AppTypography = Typography()
