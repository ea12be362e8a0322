/*
 * Draws a circular completion badge: a Surface of the given size, filled with the completion
 * background color, holds a centered check icon tinted with the completion icon color.
 */
package com.renvivo.vshare.ui.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.color.previewSafeColorResource
import com.renvivo.vshare.R

@Composable
internal fun OnboardingCompletionIcon(
    size: Dp,
    iconSize: Dp,
) {
    val colors = MaterialTheme.colorScheme
    // Each color is read from a color resource through previewSafeColorResource, with a theme
    // color passed as its second argument.
    val completionBackground = previewSafeColorResource(R.color.onboardingCompletionBackground, colors.primaryContainer)
    val completionIcon = previewSafeColorResource(R.color.onboardingCompletionIcon, colors.primary)

    Surface(
        modifier = Modifier.size(size),
        shape = CircleShape,
        color = completionBackground,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // contentDescription is null, so accessibility services treat the check as decorative.
            // With size 48.dp and iconSize 24.dp, the centered icon leaves 12.dp on each side.
            Icon(
                Icons.Rounded.Check,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = completionIcon,
            )
        }
    }
}
