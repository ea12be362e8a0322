/*
 * Renders permission tips as a single card pinned near the top of the screen. Each tip appears as
 * a bold title over body text in a secondary colour. Tips are drawn in list order inside one
 * rounded, shadowed Surface, and an empty list draws nothing.
 */
package com.renvivo.vshare.common.permission

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun PermissionDescriptionContent(tips: List<PermissionTip>) {
    // With no tips the function emits no UI, so the host window shows nothing instead of an empty
    // card.
    if (tips.isEmpty()) return

    // TopCenter alignment inside a full-size Box keeps the card at the top of the screen, unlike
    // the centred denied-reminder dialog.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Only start, top and end margins are set, so the card has no bottom margin. Tonal
        // elevation is zero, so the 8 dp shadow alone sets the card apart from what is behind it.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    PaddingValues(
                        start = 16.dp,
                        top = 24.dp,
                        end = 16.dp
                    )
                ),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 0.dp,
            shadowElevation = 8.dp,
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                tips.forEachIndexed { index, tip ->
                    if (index > 0) {
                        // The 14 dp gap is added only before the second and later tips. For three
                        // tips there are two gaps, and no gap above the first tip or below the
                        // last.
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                    Text(
                        text = tip.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    // The 4 dp gap separates a tip's title from its own content. The larger 14 dp
                    // gap separates one tip from the next.
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = tip.content,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
