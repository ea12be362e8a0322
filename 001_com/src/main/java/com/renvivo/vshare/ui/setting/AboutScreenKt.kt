/*
 * Renders the settings About page as a stateless Compose screen. showAboutScreen passes its
 * version string and both callbacks unchanged to AboutScreen. AboutScreen lays out a top bar, a
 * centred logo with the app name and version, and a check-update row inside a full-screen themed
 * Box. Nothing is stored here: the back and check-update actions go to the caller through the
 * callbacks, and versionName is only displayed.
 */
package com.renvivo.vshare.ui.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.AppListItem
import com.renvivo.vshare.common.ui.topBar

@Composable
fun showAboutScreen(
    versionName: String,
    onBackClick: () -> Unit,
    onCheckUpdateClick: () -> Unit
) {
    AboutScreen(
        versionName = versionName,
        onBackClick = onBackClick,
        onCheckUpdateClick = onCheckUpdateClick
    )
}

@Composable
fun AboutScreen(
    versionName: String,
    onBackClick: () -> Unit,
    onCheckUpdateClick: () -> Unit
) {
    // Reads the theme once so the background and both text colours follow the current Material
    // colour scheme and typography.
    val themeColors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(themeColors.background)
    ) {
        // The outer column is start-aligned for the top bar and list item, while the inner column
        // centres only the logo block.
        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            topBar(
                title = stringResource(R.string.about_title),
                onBackClick = onBackClick
            )
            // Fixed gaps: 64dp below the bar, 12dp from logo to name, 6dp from name to version,
            // 32dp before the list item.
            Spacer(modifier = Modifier.height(64.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the logo as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(R.drawable.ic_logo),
                    contentDescription = null,
                    modifier = Modifier.size(80.dp)
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.app_name),
                    style = typography.titleMedium,
                    fontWeight = FontWeight.Medium,
                    color = themeColors.onSurface
                )
                Spacer(modifier = Modifier.height(6.dp))
                // versionName is a format argument to the about_version_name string resource, so
                // the resource sets its placement and surrounding wording.
                Text(
                    text = stringResource(R.string.about_version_name, versionName),
                    style = typography.bodySmall,
                    color = themeColors.onSurfaceVariant
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            // Tapping this row only invokes onCheckUpdateClick; any update check happens in the
            // caller.
            AppListItem(
                title = stringResource(R.string.about_check_update),
                onClick = onCheckUpdateClick
            )
        }
    }
}
