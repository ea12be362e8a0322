/*
 * Renders the check-in dialog from a SignV2UiState. It shows a scrim-backed card whose body is
 * either the loading or error view or, once a status exists, the day strip, the claim buttons, the
 * reminder switch, the progress bar, the records link and the rule line. Data flows one way: every
 * action leaves through a callback or a jump, and nothing here remembers state. A day's marks come
 * from comparing its number with today's, and amounts are cents formatted through one helper.
 */
package com.renvivo.vshare.ui.checkin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.JumpUtils
import app.util.formatCents
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.AppDialog
import sign.SignV2Info
import sign.SignV2Status
import sign.SignV2StatusCycle
import sign.SignV2StatusDaysItem
import sign.SignV2StatusParticipation

/**
 * The check-in dialog: the cycle's days, the base claim and the video claim for today, the
 * reminder switch, the way to the ad task and to the reward records, and the amount just credited.
 * Without a status it shows the loading or the error with a retry.
 */
@Composable
fun signV2Dialog(
    state: SignV2UiState,
    reminderSynced: Boolean,
    syncing: Boolean,
    onClose: () -> Unit,
    onClaimBase: () -> Unit,
    onWatchVideo: () -> Unit,
    onGoAdTask: () -> Unit,
    onRetry: () -> Unit,
    onReminderChange: (Boolean) -> Unit,
) {
    // The full-screen scrim uses 60% of the scrim colour and centres the card. The credited-amount
    // overlay is the last child, so it draws above the card and is centred too.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.6f)),
        contentAlignment = Alignment.Center,
    ) {
        // The padding is applied outside the surface, leaving a 24 dp margin around the card on
        // every side.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            // The picture is emitted first and the close button last, so the content paints over
            // the picture and the button paints over both.
            Box {
                cancelAllBackground(state.status)
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Reading status into a local lets the else branch smart-cast it to non-null
                    // for createMyArtworkFooter.
                    val status = state.status
                    if (status == null) {
                        checkDialogById(state, onRetry)
                    } else {
                        CheckInCard(state, onClaimBase, onWatchVideo, onGoAdTask)
                        btnProgress(state, syncing)
                        transferFromVararg(reminderSynced, syncing, onReminderChange)
                        // The records link jumps to its route here instead of going through a
                        // callback the caller supplies.
                        createMyCollectionFragmentType { JumpUtils.jump("/app/checkIn/rewardRecord") }
                        createMyArtworkFooter(status)
                    }
                }
                // Aligning the button to TopEnd inside the Box places it in the card's corner,
                // over the content column.
                IconButton(
                    onClick = onClose,
                    modifier = Modifier.align(Alignment.TopEnd),
                    content = { CheckInCloseIcon() },
                )
            }
        }
        // The overlay shows for as long as the caller keeps creditedAmount set.
        state.creditedAmount?.let { ContributionOverlay(it) }
    }
}

/**
 * The close button's face is a 28 dp circle in onSurfaceVariant with the close icon centred on it.
 */
@Composable
private fun CheckInCloseIcon() {
    Box(
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.onSurfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        CheckInComposableSingletons.closeIcon()
    }
}

/** Asks to open the app settings when the calendar permission is needed for the reminder. */
@Composable
fun calendarSettingsDialogDelegate(onDismiss: () -> Unit, onOpenSettings: () -> Unit) {
    // A dismiss request and the cancel button both call onDismiss; only the confirm button calls
    // onOpenSettings.
    AppDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.sign_v2_calendar_title),
        confirmText = stringResource(R.string.sign_v2_calendar_confirm),
        onConfirm = onOpenSettings,
        dismissText = stringResource(R.string.sign_v2_calendar_cancel),
        onCancel = onDismiss,
    ) {
        Text(
            text = stringResource(R.string.sign_v2_calendar_message),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** Without a status: a spinner while loading, else the error (or "unavailable") with a retry. */
@Composable
internal fun checkDialogById(state: SignV2UiState, onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // loading takes priority: while it is true, neither the error text nor the retry button
        // shows, even if loadError holds text.
        if (state.loading) {
            CircularProgressIndicator()
        } else {
            // A blank loadError falls back to the generic load-failed string, so the retry button
            // always has text above it.
            Text(
                text = state.loadError.ifBlank { stringResource(R.string.sign_v2_load_failed) },
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            AppButton(text = stringResource(R.string.sign_v2_retry), onClick = onRetry)
        }
    }
}

/** Title and progress, the days of the cycle, and the two claim buttons for today. */
@Composable
internal fun CheckInCard(
    state: SignV2UiState,
    onClaimBase: () -> Unit,
    onWatchVideo: () -> Unit,
    onGoAdTask: () -> Unit,
) {
    // With no status this draws nothing. signV2Dialog calls it only when a status exists.
    val status = state.status ?: return
    val today = state.statusInfo
    CheckInSummary(state)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // When statusInfo is null, todayNo is 0, so no day numbered above 0 counts as signed or as
        // today.
        status.days.forEach { day ->
            val todayNo = today?.dayNo ?: 0L
            // Example with today at day 2: day 1 is signed because 1 < 2, day 2 is signed only
            // when isSigned is true, and days 3 to 7 are unsigned.
            val signed = day.dayNo < todayNo || (day.dayNo == todayNo && today?.isSigned == true)
            // progress is 1 for today once the video reward is done, 0.5 for a signed day, and 0
            // otherwise.
            CustomDrawerGroup(
                day = day,
                signed = signed,
                today = day.dayNo == todayNo,
                progress = if (day.dayNo == todayNo && today?.videoDone == true) 1f else if (signed) 0.5f else 0f,
                modifier = Modifier.weight(1f),
            )
        }
    }
    // When today is missing or participation isn't allowed, a note replaces the reward and the
    // buttons. The summary and day strip above it still show.
    if (today == null || !status.participation.allowed) {
        Text(
            text = stringResource(R.string.sign_v2_unavailable),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        return
    }
    // The headline amount is today's base amount, not the video amount.
    ArtworkVisibility(today.baseAmount)
    // The base claim is enabled only while canRejoin holds and today isn't signed yet. It turns
    // into a spinner while busy is true.
    CheckInButton(
        text = if (today.isSigned) {
            stringResource(R.string.sign_v2_signed)
        } else {
            stringResource(R.string.sign_v2_claim, publicCountText(today.baseAmount))
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = state.canRejoin && !today.isSigned,
        loading = state.busy,
        onClick = onClaimBase,
    )
    // The video claim unlocks only after the base claim (isSigned) and locks again once videoDone
    // is set. It never shows a spinner.
    CheckInButton(
        text = if (today.videoDone) {
            stringResource(R.string.sign_v2_video_done)
        } else {
            stringResource(R.string.sign_v2_video, publicCountText(today.videoAmount))
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = state.canRejoin && today.isSigned && !today.videoDone,
        loading = false,
        onClick = onWatchVideo,
    )
    TextButton(onClick = onGoAdTask) {
        Text(stringResource(R.string.sign_v2_go_task))
    }
}

/** The dialog title, today's badge and the cycle progress line. */
@Composable
internal fun CheckInSummary(state: SignV2UiState) {
    // A missing cycle shows as 0/0. The Long counts are narrowed to Int for the string arguments.
    val cycle = state.status?.cycle
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = stringResource(R.string.sign_v2_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        // The badge appears only when today's info exists; signBadge itself draws nothing until
        // today is signed.
        state.statusInfo?.let { signBadge(it.isSigned, it.videoDone) }
    }
    Text(
        text = stringResource(
            R.string.sign_v2_progress,
            (cycle?.completedDays ?: 0L).toInt(),
            (cycle?.cycleDays ?: 0L).toInt(),
        ),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

/** One day of the cycle: its number, its amount and the signed/today marks. */
@Composable
internal fun CustomDrawerGroup(
    day: SignV2StatusDaysItem,
    signed: Boolean,
    today: Boolean,
    progress: Float,
    modifier: Modifier = Modifier,
) {
    // Today's cell uses primaryContainer and every other cell uses surfaceVariant. The weight
    // passed in from CheckInCard splits the row evenly between the days.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (today) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
            )
            .padding(vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            text = stringResource(R.string.sign_v2_day, day.dayNo.toInt()),
            style = MaterialTheme.typography.labelSmall,
        )
        Image(
            painter = painterResource(if (signed) R.drawable.check_in_day_signed else R.drawable.check_in_day_unsigned),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        // Each cell shows that day's base amount, not the video amount.
        publicCountType(day.baseAmount)
        DayIndicator(signed, today, progress)
    }
}

/** A dot under a day: filled once signed, outlined for today, faint otherwise. */
@Composable
internal fun DayIndicator(signed: Boolean, today: Boolean, progress: Float) {
    // Signed days are drawn at full alpha and today at 0.6. For calls from CheckInCard, a day
    // reaching the last branch has progress 0 and is drawn at 0.2.
    aliResMenuVisibility(
        alpha = if (signed) 1f else if (today) 0.6f else 0.2f + 0.8f * progress,
        modifier = Modifier.size(6.dp),
    )
}

/** A round dot in the primary colour drawn at [alpha]. */
@Composable
internal fun aliResMenuVisibility(alpha: Float, modifier: Modifier = Modifier) {
    // alpha comes before clip and background in the chain, so the whole dot fades. The caller's
    // modifier gives the dot its size.
    Box(
        modifier = modifier
            .alpha(alpha.coerceIn(0f, 1f))
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primary)
    )
}

/** The cycle as a ring: the share of days signed. */
@Composable
internal fun signReviewStatus(progress: Float, modifier: Modifier = Modifier) {
    // Clamping makes a progress value outside 0..1 draw as an empty or a full ring.
    CircularProgressIndicator(progress = { progress.coerceIn(0f, 1f) }, modifier = modifier)
}

/** A yuan amount for [amount] cents. */
@Composable
internal fun publicCountType(amount: Long) {
    Text(
        text = publicCountText(amount),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelSmall,
    )
}

/**
 * The Long amount is narrowed to Int before formatCents runs.
 */
private fun publicCountText(amount: Long): String = formatCents(amount.toInt())

/** Today's reward: the coin and its amount. */
@Composable
internal fun ArtworkVisibility(amount: Long) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        Image(
            painter = painterResource(R.drawable.ic_sign_coin),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
        )
        Text(
            text = publicCountText(amount),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
        )
    }
}

/** A full-width action; shows a spinner in place of the text while [loading]. */
@Composable
internal fun CheckInButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
) {
    // While loading, a 44 dp spinner box replaces the button entirely, so onClick can't fire.
    if (loading) {
        Box(modifier = modifier.height(44.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        }
    } else {
        AppButton(
            text = text,
            modifier = modifier,
            style = AppButtonStyle.Primary,
            enabled = enabled,
            onClick = onClick,
        )
    }
}

/** The reminder switch; it can't be toggled while a sync runs. */
@Composable
internal fun transferFromVararg(checked: Boolean, syncing: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The label takes the remaining width, which keeps the switch against the right edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_sign_calendar),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(R.string.sign_v2_reminder),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )
        // The switch holds no state of its own: it shows checked as given and flips only when the
        // caller changes it after onCheckedChange.
        Switch(checked = checked, enabled = !syncing, onCheckedChange = onCheckedChange)
    }
}

/** Today's marks: signed, and the video reward taken. */
@Composable
internal fun signBadge(signed: Boolean, videoDone: Boolean) {
    // Nothing shows before today is signed. Once signed, the badge shows the video-done label when
    // that reward is taken and the signed label otherwise.
    if (!signed) return
    Text(
        text = stringResource(if (videoDone) R.string.sign_v2_video_done else R.string.sign_v2_signed),
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.primary)
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/** The cycle's progress as a bar; indeterminate while the reminder syncs. */
@Composable
internal fun btnProgress(state: SignV2UiState, syncing: Boolean) {
    val cycle = state.status?.cycle
    // During a reminder sync the bar becomes indeterminate instead of showing the cycle's
    // progress.
    if (syncing) {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    } else {
        // The total is at least 1, so a cycle of 0 days can't divide by zero. The sample's 1 of 7
        // days fills about 0.14 of the bar.
        val total = (cycle?.cycleDays ?: 0L).coerceAtLeast(1L)
        LinearProgressIndicator(
            progress = { (cycle?.completedDays ?: 0L).toFloat() / total },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/** The way to the reward records. */
@Composable
internal fun createMyCollectionFragmentType(onClick: () -> Unit) {
    // clickable is applied before padding, so the 4 dp padding is part of the tap area.
    Text(
        text = stringResource(R.string.sign_v2_records),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(4.dp),
    )
}

/** The rule line under the dialog. */
@Composable
internal fun createMyArtworkFooter(status: SignV2Status) {
    Text(
        text = stringResource(R.string.sign_v2_rule),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall,
        textAlign = TextAlign.Center,
    )
}

/** The dialog's background picture, drawn once a status is known. */
@Composable
internal fun cancelAllBackground(status: SignV2Status?) {
    // Without a status no picture is drawn, so the loading and error views sit on the plain
    // surface.
    if (status == null) return
    Image(
        painter = painterResource(R.drawable.check_in_popup_bg),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .alpha(0.3f),
    )
}

/** The amount just credited, over the dialog. */
@Composable
internal fun ContributionOverlay(amount: Long) {
    // The card uses primary with onPrimary text, setting it apart from the dialog's surface behind
    // it.
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.primary,
    ) {
        Text(
            text = stringResource(R.string.sign_v2_reward, publicCountText(amount)),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
        )
    }
}

/** Sample states for the previews. */
internal fun sampleState(done: Boolean = false, unavailable: Boolean = false): SignV2UiState =
    SignV2UiState(
        status = SignV2Status(
            accountMode = "V2",
            participation = SignV2StatusParticipation(allowed = !unavailable),
            cycle = SignV2StatusCycle(cycleId = "cy1", completedDays = 1L, cycleDays = 7L),
            today = SignV2Info(dayId = "d2", date = "2026-06-02", dayNo = 2L, baseAmount = 30L, videoAmount = 50L,
                isSigned = done, videoDone = done),
            days = (1L..7L).map { SignV2StatusDaysItem(it, 10L * it + 20L) },
        ),
        loading = false,
    )

/**
 * Starts from sampleState: today is day 2, and the days are 1 to 7 with base amounts of 10·n + 20
 * cents, which gives 30 for day 1 up to 90 for day 7.
 */
internal fun previewState(signed: Boolean, videoDone: Boolean): SignV2UiState {
    val base = sampleState()
    // Only today's two flags are replaced; the cycle, the days and the amounts stay as in the
    // sample.
    return base.copy(status = base.status?.copy(today = base.statusInfo?.copy(isSigned = signed, videoDone = videoDone)))
}

/**
 * Only loading is set to false; every other field keeps SignV2UiState's defaults.
 */
internal fun defaultErrorState(): SignV2UiState = SignV2UiState(loading = false)
