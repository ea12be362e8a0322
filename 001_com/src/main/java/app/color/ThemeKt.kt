/*
 * Builds a light Material color scheme and one extra app color from Android color resources, then
 * provides both to a content tree. Every color goes through a resolver that reads the resource
 * directly at runtime. In Compose Preview it swaps in a fallback if the resource lookup throws or
 * the name cannot be found. AppTheme installs LocalAppColors outside MaterialTheme, so content
 * under it can read both `MaterialTheme.colorScheme` and `MaterialTheme.appColors`.
 */
package app.color

import androidx.annotation.ColorRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.core.content.ContextCompat
import com.renvivo.vshare.common.R

/**
 * Application theme wrapper that provides Material Design color scheme.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Created only to supply fallbacks. These matter only when LocalInspectionMode is true.
    val defaultColorScheme = lightColorScheme()
    // textTertiary falls back to the default onSurfaceVariant in preview, not Unspecified.
    val appColors = AppColors(
        textTertiary = previewSafeColorResource(
            R.color.textTertiaryColor,
            defaultColorScheme.onSurfaceVariant
        )
    )

    val primary = previewSafeColorResource(R.color.themeColor, defaultColorScheme.primary)
    val onPrimary = previewSafeColorResource(R.color.onPrimaryColor, defaultColorScheme.onPrimary)
    val secondary = previewSafeColorResource(R.color.secondaryColor, defaultColorScheme.secondary)
    val onSecondary = previewSafeColorResource(
        R.color.onSecondaryColor,
        defaultColorScheme.onSecondary
    )
    val tertiary = previewSafeColorResource(R.color.tertiaryColor, defaultColorScheme.tertiary)
    val onTertiary = previewSafeColorResource(
        R.color.onTertiaryColor,
        defaultColorScheme.onTertiary
    )
    val error = previewSafeColorResource(R.color.errorColor, defaultColorScheme.error)
    val onError = previewSafeColorResource(R.color.onErrorColor, defaultColorScheme.onError)
    val surface = previewSafeColorResource(R.color.surfaceColor, defaultColorScheme.surface)
    val onSurface = previewSafeColorResource(R.color.onSurfaceColor, defaultColorScheme.onSurface)
    val background = previewSafeColorResource(
        R.color.backgroundColor,
        defaultColorScheme.background
    )
    val onBackground = previewSafeColorResource(
        R.color.onBackgroundColor,
        defaultColorScheme.onBackground
    )
    val surfaceVariant = previewSafeColorResource(
        R.color.surfaceVariantColor,
        defaultColorScheme.surfaceVariant
    )
    val onSurfaceVariant = previewSafeColorResource(
        R.color.onSurfaceVariantColor,
        defaultColorScheme.onSurfaceVariant
    )

    // Scheme fields not passed here, such as primaryContainer or surfaceTint, keep the
    // lightColorScheme defaults rather than resource values.
    val colorScheme = lightColorScheme(
        primary = primary,
        onPrimary = onPrimary,
        secondary = secondary,
        onSecondary = onSecondary,
        secondaryContainer = previewSafeColorResource(
            R.color.secondaryContainerColor,
            defaultColorScheme.secondaryContainer
        ),
        onSecondaryContainer = previewSafeColorResource(
            R.color.onSecondaryContainerColor,
            defaultColorScheme.onSecondaryContainer
        ),
        tertiary = tertiary,
        onTertiary = onTertiary,
        background = background,
        onBackground = onBackground,
        surface = surface,
        onSurface = onSurface,
        surfaceVariant = surfaceVariant,
        onSurfaceVariant = onSurfaceVariant,
        error = error,
        onError = onError,
        errorContainer = previewSafeColorResource(
            R.color.dangerContainerColor,
            defaultColorScheme.errorContainer
        ),
        onErrorContainer = previewSafeColorResource(
            R.color.onDangerContainerColor,
            defaultColorScheme.onErrorContainer
        )
    )

    // The provider wraps MaterialTheme, so LocalAppColors is already set when the content
    // composes.
    CompositionLocalProvider(LocalAppColors provides appColors) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = AppTypography,
            content = content
        )
    }
}

/**
 * Provides a preview-safe primary color resource fallback.
 */
@Composable
fun previewSafePrimaryColor(
    @ColorRes resourceId: Int
): Color {
    // In preview the default light primary is used. Otherwise the fallback comes from the
    // enclosing MaterialTheme, so the result depends on whether the caller is inside AppTheme.
    val fallback = if (LocalInspectionMode.current) {
        // Use a fallback color during Preview mode.
        lightColorScheme().primary
    } else {
        MaterialTheme.colorScheme.primary
    }
    return previewSafeColorResource(resourceId, fallback)
}

/**
 * Provides a preview-safe color resource fallback.
 */
@Composable
fun previewSafeColorResource(
    @ColorRes resourceId: Int,
    fallback: Color
): Color {
    // Runtime path and preview path differ: only the preview path can return the fallback.
    return if (LocalInspectionMode.current) {
        val context = LocalContext.current
        try {
            Color(ContextCompat.getColor(context, resourceId))
        } catch (e: Exception) {
            fallback
        }
    } else {
        // No fallback here, so a bad id fails at runtime exactly as colorResource does.
        colorResource(id = resourceId)
    }
}

/**
 * Provides a preview-safe color resource fallback using a resource entry name.
 */
@Composable
fun previewSafeColorResource(
    resourceName: String,
    @ColorRes idProvider: () -> Int,
    fallback: Color
): Color {
    // The name lets preview resolve a color without the generated id. idProvider is invoked only
    // on the runtime branch.
    return if (LocalInspectionMode.current) {
        val context = LocalContext.current
        try {
            // getIdentifier returns 0 when no color entry with that name exists in the context's
            // package.
            val dynamicResourceId = context.resources.getIdentifier(
                resourceName,
                "color",
                context.packageName
            )
            // A zero id means the name was not found, so the fallback is returned rather than
            // passing 0 to getColor.
            if (dynamicResourceId != 0) {
                Color(ContextCompat.getColor(context, dynamicResourceId))
            } else {
                fallback
            }
        } catch (e: Exception) {
            fallback
        }
    } else {
        // The id is resolved lazily through idProvider. The resourceName and fallback are ignored
        // on this path.
        colorResource(id = idProvider())
    }
}
