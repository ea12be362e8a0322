/*
 * Draws an app-update dialog card in Compose and opens an update link in another app. The caller
 * passes a ProductVersion and a DownloadResultState. UpdateVersionWindowContent turns the state
 * into downloading, progress and error flags, and those flags decide which parts appear: release
 * notes, a progress bar or an error line, the update button, and the browser and skip links.
 * Progress goes down a chain of three composables, DownloadProgressBlock, DownloadProgressSection
 * and DownloadProgressTrack, each clamping or sanitising the value before it reaches layout. The
 * onUpdate, onSkip and onBrowser callbacks are only invoked from clicks, while openUpdateLink is a
 * plain Context extension that delegates to the private openBrowser.
 */
package com.renvivo.vshare.ui.dialog.upgrade

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.color.previewSafePrimaryColor
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showToastRes
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.common.download.DownloadResultState
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import app.logupload.AppLogger
import app.update.ProductVersion

/**
 * Pending or Progress counts as downloading and hides the update button and the links. Error shows
 * a failure line and keeps the button, so the user can start again. Any other state shows only the
 * notes, the button and the links.
 */
@Composable
fun UpdateVersionWindowContent(
    productVersion: ProductVersion,
    state: DownloadResultState,
    onUpdate: () -> Unit,
    onSkip: () -> Unit,
    onBrowser: () -> Unit
) {
    val isDownloading = state is DownloadResultState.Pending || state is DownloadResultState.Progress
    // Pending has no progress value, so it is shown as 0%.
    val progress = (state as? DownloadResultState.Progress)?.progress ?: 0
    val isError = state is DownloadResultState.Error
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 22.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 360.dp)
                .clip(RoundedCornerShape(18.dp)),
            horizontalAlignment = Alignment.Start
        ) {
            // The height follows from the width: a 360dp wide card gives a header about 235dp tall
            // (360 / 1.529).
            Image(
                painter = painterResource(R.drawable.bg_app_update_version),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.529f)
            )
            // The offset only shifts where the body is drawn, not the space it takes. The body
            // therefore overlaps the bottom 30dp of the header image, and its own rounded bottom
            // carries the card's lower corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = (-30).dp)
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)
                    )
                    .padding(horizontal = 28.dp)
                    .padding(bottom = 16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.update_version_description_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(18.dp))
                // The selection container lets the user select and copy the release notes.
                SelectionContainer {
                    VersionDescription(productVersion = productVersion)
                }
                // The block also appears on error, so the failure message replaces the progress
                // bar in the same place.
                if (isDownloading || isError) {
                    Spacer(modifier = Modifier.height(18.dp))
                    DownloadProgressBlock(
                        state = state,
                        progress = progress
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // While a download is running, the user cannot start another one, open the browser
                // or skip.
                if (!isDownloading) {
                    AppButton(
                        text = stringResource(R.string.update_version_btn_update),
                        onClick = onUpdate,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .width(142.dp)
                            .height(44.dp),
                        style = AppButtonStyle.Gold
                    )
                    Spacer(modifier = Modifier.height(22.dp))
                    // A forced update hides the skip option, so the dialog offers only updating or
                    // the browser.
                    DialogActions(
                        isForced = productVersion.isForcedUpdate(),
                        onBrowser = onBrowser,
                        onSkip = onSkip
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }
        }
    }
}

@Composable
private fun VersionDescription(productVersion: ProductVersion) {
    // An empty or whitespace-only description falls back to the bundled default text.
    val description = productVersion.description.ifBlank {
        stringResource(R.string.update_version_default_description)
    }
    // The notes take at least 78dp. They grow up to 170dp and then scroll inside that height
    // instead of pushing the buttons off the card.
    Text(
        text = description,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 78.dp, max = 170.dp)
            .verticalScroll(rememberScrollState()),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * On error, only an error-coloured status line is shown. Otherwise the progress section is shown
 * with the clamped percent.
 */
@Composable
private fun DownloadProgressBlock(
    state: DownloadResultState,
    progress: Int
) {
    val isError = state is DownloadResultState.Error
    val statusText = if (isError) {
        stringResource(R.string.update_version_download_failed)
    } else {
        stringResource(R.string.update_version_download_state, progress)
    }
    if (isError) {
        Text(
            text = statusText,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.fillMaxWidth()
        )
    } else {
        // The value is clamped before the division: 42 gives fraction 0.42 and "42", 150 gives 1.0
        // and "100", and -5 gives 0 and "0".
        DownloadProgressSection(
            fraction = progress.coerceIn(0, 100) / 100f,
            percent = progress.coerceIn(0, 100),
            speed = ""
        )
    }
}

@Composable
private fun DownloadProgressSection(
    fraction: Float,
    percent: Int,
    speed: String
) {
    // NaN or infinite values would break the width fraction and the rocket offset, so they become
    // 0. Other values are clamped to 0..1.
    val safeFraction = if (fraction.isNaN() || fraction.isInfinite()) 0f else fraction.coerceIn(0f, 1f)
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // With an empty speed, the left text is empty but still in place, so SpaceBetween
            // keeps the percent aligned to the end.
            Text(
                text = if (speed.isEmpty()) "" else stringResource(R.string.update_version_current_speed, speed),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = stringResource(R.string.update_version_loading_percent, percent),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // BoxWithConstraints supplies the track's real maximum width, which the rocket offset
        // needs in dp.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
        ) {
            DownloadProgressTrack(
                fraction = safeFraction,
                scope = this
            )
        }
    }
}

@Composable
private fun DownloadProgressTrack(
    fraction: Float,
    scope: BoxWithConstraintsScope
) {
    val totalWidth = scope.maxWidth
    // The rocket width serves for its size, for centring it on the fill edge, and for the upper
    // bound of the clamp. For a 300dp track: fraction 0.5 gives 150 − 18 = 132dp, fraction 0 gives
    // −18 clamped to 0, and fraction 1 gives 282 clamped to 264.
    val rocketWidth = 36.dp
    // Running inside the scope makes the BoxScope align modifier available to the children.
    scope.run {
        // The background track spans the full width and is centred vertically in the 40dp box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(previewSafePrimaryColor(CommonR.color.download_progress_track))
                .align(Alignment.Center)
        )
        // The filled part starts at the left edge, and its width is the given share of the track.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction)
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(previewSafePrimaryColor(CommonR.color.download_progress_fill))
                .align(Alignment.CenterStart)
        )
        // The rocket is centred on the progress edge but kept inside the track
        Image(
            painter = painterResource(R.drawable.ic_download_rocket),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .size(rocketWidth)
                .offset(
                    x = (fraction * totalWidth.value - rocketWidth.value / 2f)
                        .dp
                        .coerceIn(0.dp, totalWidth - rocketWidth),
                    y = 0.dp
                )
                .align(Alignment.CenterStart)
        )
    }
}

/**
 * The browser link is always shown. The divider and the skip link appear only when the update is
 * not forced.
 */
@Composable
private fun DialogActions(
    isForced: Boolean,
    onBrowser: () -> Unit,
    onSkip: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.update_version_browser_download),
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .clickable(onClick = onBrowser)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        if (!isForced) {
            Text(
                text = stringResource(R.string.update_version_action_divider),
                modifier = Modifier.padding(horizontal = 10.dp),
                color = MaterialTheme.colorScheme.outlineVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = stringResource(R.string.update_version_skip),
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .clickable(onClick = onSkip)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.outlineVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * A blank URL shows a toast and launches nothing. Otherwise the code resolves an ACTION_VIEW
 * intent for the URL and launches the resolved activity, and any exception is logged and reported
 * with the same toast.
 */
private fun Context.openBrowser(url: String) {
    if (url.isBlank()) {
        showToastRes(R.string.update_version_browser_open_failed)
        return
    }
    // runCatching is inline, so a return inside it leaves openBrowser entirely without reaching
    // onFailure.
    runCatching {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val resolvedActivity = intent.resolveActivity(packageManager)
        // Only hand the link to another app, never back to this one
        if (resolvedActivity == null || resolvedActivity.packageName == packageName) {
            showToastRes(R.string.update_version_browser_open_failed)
            return
        }
        // Pinning the component makes the launch go to the exact activity that passed the package
        // check, instead of being resolved again.
        intent.component = resolvedActivity
        // NEW_TASK is needed because this Context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }.onFailure { error ->
        AppLogger.d("UpdateVersionWindow", "open browser failed", error)
        showToastRes(R.string.update_version_browser_open_failed)
    }
}

/**
 * Forwards every argument unchanged, so tests render exactly the same content as production.
 */
@Composable
fun UpdateVersionWindowContentForTest(
    productVersion: ProductVersion,
    state: DownloadResultState,
    onUpdate: () -> Unit,
    onSkip: () -> Unit,
    onBrowser: () -> Unit
) {
    UpdateVersionWindowContent(
        productVersion = productVersion,
        state = state,
        onUpdate = onUpdate,
        onSkip = onSkip,
        onBrowser = onBrowser
    )
}

/**
 * Internal entry point that lets other code in the module reach the private browser-opening logic.
 */
internal fun Context.openUpdateLink(url: String) {
    openBrowser(url)
}
