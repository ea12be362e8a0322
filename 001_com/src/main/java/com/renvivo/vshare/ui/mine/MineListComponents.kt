/*
 * Stateless Jetpack Compose pieces for list screens: a centered empty-state message, a record row
 * that pairs a text block with a trailing value, and a card-framed empty state that shows a text
 * icon above a message. Each is drawn entirely from its parameters, with no remembered state. Each
 * one applies the caller's Modifier to its outermost container. Optional strings that are blank,
 * including whitespace-only ones, drop their Text line instead of leaving an empty gap.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.renvivo.vshare.common.ui.AppCard
import com.renvivo.vshare.common.ui.AppDivider

/**
 * Empty-list placeholder. The 64dp vertical padding gives it visible height even when it is the
 * only thing on screen.
 */
@Composable
internal fun MineCompactEmpty(
    title: String,
    subtitle: String = "",
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 64.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // spacedBy only places gaps between children that are present, so a blank subtitle leaves
        // just the title with no trailing 8dp gap.
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * One list entry: title, optional subtitle and optional note on the left, with value on the right.
 * A divider is drawn under every row, including the last one in a list.
 */
@Composable
internal fun MineRecordRow(
    title: String,
    subtitle: String,
    value: String,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
    note: String = "",
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes this column take only the width left after the value Text is
            // measured. Long titles then wrap instead of pushing the value out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
                if (subtitle.isNotBlank()) {
                    Text(
                        text = subtitle,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // The note uses the same style as the subtitle. For example, with subtitle "" and
                // note "x", only the title and note appear, 4dp apart.
                if (note.isNotBlank()) {
                    Text(
                        text = note,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            // highlighted changes only the color, primary versus onSurfaceVariant. The bold weight
            // and end alignment stay the same in both cases.
            Text(
                text = value,
                color = if (highlighted) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The divider sits outside the padded Row, so the row's 16dp horizontal padding does not
        // inset it.
        AppDivider()
    }
}

/**
 * Card-framed empty state. The icon is drawn as text at displaySmall size, not as an image
 * resource.
 */
@Composable
internal fun PrototypeEmptyCard(
    icon: String,
    text: String,
    modifier: Modifier = Modifier,
) {
    AppCard(
        modifier = modifier.padding(12.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 64.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = icon,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displaySmall,
            )
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
