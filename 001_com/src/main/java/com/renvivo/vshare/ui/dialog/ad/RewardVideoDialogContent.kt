/*
 * Builds a full-screen reward dialog in Compose, with a transparent Scaffold that puts native ads
 * in its top and bottom bars and a centered card with a third ad inside it. Below the card sits a
 * round close button. Each ad view reports back through onAdCompleted with its slot, whether it
 * loaded or failed. The caller drives the gating through closeCount and ready: until ready is
 * true, the card shows a countdown text instead of the action, and the close circle shows the
 * number and ignores taps. rememberRewardVideoDialogGateState supplies a state holder for this,
 * running a 6-second timeout and then a three-step, one-second countdown.
 */
package com.renvivo.vshare.ui.dialog.ad

import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.color.previewSafePrimaryColor
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.NativeAdView
import com.renvivo.vshare.ad.interfaces.InformationFlowListener
import com.renvivo.vshare.app.common.ext.clickableDebounce
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

@Composable
fun RewardVideoDialogContent(
    @DrawableRes illustrationRes: Int,
    title: String,
    subtitle: String? = null,
    actionText: String?,
    closeCount: Int,
    ready: Boolean,
    actionEnabled: Boolean = true,
    sceneTypeId: Int,
    triggerTypeId: Int,
    onAdCompleted: (RewardDialogAdSlot) -> Unit,
    onAction: () -> Unit,
    onClose: () -> Unit,
    actionContent: (@Composable () -> Unit)? = null,
    extraContent: (@Composable () -> Unit)? = null,
) {
    // The container colour is scrim at alpha 0, so it is fully transparent and the screen behind
    // shows through. The heights of the top and bottom bars arrive as contentPadding, so the
    // center never sits under an edge ad.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0f),
        topBar = {
            RewardDialogEdgeAd(
                slot = RewardDialogAdSlot.TOP,
                sceneTypeId = sceneTypeId,
                triggerTypeId = triggerTypeId,
                onAdCompleted = onAdCompleted,
            )
        },
        bottomBar = {
            RewardDialogEdgeAd(
                slot = RewardDialogAdSlot.BOTTOM,
                sceneTypeId = sceneTypeId,
                triggerTypeId = triggerTypeId,
                onAdCompleted = onAdCompleted,
            )
        },
    ) { contentPadding ->
        RewardDialogCenter(
            illustrationRes = illustrationRes,
            title = title,
            subtitle = subtitle,
            actionText = actionText,
            closeCount = closeCount,
            ready = ready,
            actionEnabled = actionEnabled,
            sceneTypeId = sceneTypeId,
            triggerTypeId = triggerTypeId,
            onMiddleAdCompleted = { onAdCompleted(RewardDialogAdSlot.MIDDLE) },
            onAction = onAction,
            onClose = onClose,
            actionContent = actionContent,
            extraContent = extraContent,
            contentPadding = contentPadding,
        )
    }
}

/**
 * Renders one screen-edge ad for TOP or BOTTOM and emits nothing for MIDDLE, so a caller can pass
 * any slot without drawing the middle ad twice.
 */
@Composable
private fun RewardDialogEdgeAd(
    slot: RewardDialogAdSlot,
    sceneTypeId: Int,
    triggerTypeId: Int,
    onAdCompleted: (RewardDialogAdSlot) -> Unit,
) {
    // The middle slot is shown inside the card, not at the screen edges
    val position = when (slot) {
        // These position values go straight to NativeAdView; the card's own ad uses 9.
        RewardDialogAdSlot.TOP -> 8
        RewardDialogAdSlot.BOTTOM -> 10
        RewardDialogAdSlot.MIDDLE -> return
    }
    RewardDialogNativeAd(
        position = position,
        sceneTypeId = sceneTypeId,
        triggerTypeId = triggerTypeId,
        onFinished = { onAdCompleted(slot) },
        modifier = if (slot == RewardDialogAdSlot.TOP) {
            // The top ad is pushed below the status bar, and the bottom one above the navigation
            // bar, so system bars never cover them.
            Modifier.fillMaxWidth().statusBarsPadding()
        } else {
            Modifier.fillMaxWidth().navigationBarsPadding()
        },
    )
}

// Treats all ads as done after a timeout, then counts down before the dialog can be closed
@Composable
fun rememberRewardVideoDialogGateState(): RewardDialogState {
    // remember keeps one state object across recompositions. Keying the timeout effect on that
    // same object starts it once per entry into composition.
    val state = remember { RewardDialogState() }
    LaunchedEffect(state) {
        // The delay runs in the composition's coroutine scope. If the dialog leaves composition
        // before 6000 ms, the timer is cancelled and completeAll is never called.
        delay(6000.milliseconds)
        state.completeAll()
    }
    // The effect restarts whenever the value of allAdsDone() changes, which cancels any countdown
    // already running. The guard then decides whether a new countdown starts.
    LaunchedEffect(state.allAdsDone()) {
        if (state.allAdsDone() && !state.isReady()) {
            // Sets the count to 3, waits one second, then 2, then 1, and calls reset about three
            // seconds in. If the key changes during a delay, the loop is cancelled there and reset
            // is not reached.
            for (count in 3 downTo 1) {
                state.resetCountdown(count)
                delay(1.seconds)
            }
            state.reset()
        }
    }
    return state
}

@Composable
private fun RewardDialogCenter(
    @DrawableRes illustrationRes: Int,
    title: String,
    subtitle: String?,
    actionText: String?,
    closeCount: Int,
    ready: Boolean,
    actionEnabled: Boolean,
    sceneTypeId: Int,
    triggerTypeId: Int,
    onMiddleAdCompleted: () -> Unit,
    onAction: () -> Unit,
    onClose: () -> Unit,
    actionContent: (@Composable () -> Unit)?,
    extraContent: (@Composable () -> Unit)?,
    contentPadding: PaddingValues,
) {
    // The column fills the area left by the ad bars, minus 24dp on each side, and centers its
    // children horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This weight matches the spacer at the end, so the leftover height splits equally and the
        // card and close button sit vertically centered as one group.
        Spacer(modifier = Modifier.weight(1f))
        RewardDialogCard(
            illustrationRes = illustrationRes,
            title = title,
            subtitle = subtitle,
            actionText = actionText,
            closeCount = closeCount,
            ready = ready,
            actionEnabled = actionEnabled,
            sceneTypeId = sceneTypeId,
            triggerTypeId = triggerTypeId,
            onFinished = onMiddleAdCompleted,
            onAction = onAction,
            actionContent = actionContent,
            extraContent = extraContent,
        )
        Spacer(modifier = Modifier.height(24.dp))
        RewardDialogClose(
            closeCount = closeCount,
            ready = ready,
            onClose = onClose,
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
private fun RewardDialogCard(
    @DrawableRes illustrationRes: Int,
    title: String,
    subtitle: String?,
    actionText: String?,
    closeCount: Int,
    ready: Boolean,
    actionEnabled: Boolean,
    sceneTypeId: Int,
    triggerTypeId: Int,
    onFinished: () -> Unit,
    onAction: () -> Unit,
    actionContent: (@Composable () -> Unit)?,
    extraContent: (@Composable () -> Unit)?,
) {
    // Box draws its children in order, so the illustration added after the Surface is painted on
    // top of the card.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The card starts 80dp down while the illustration starts at 30dp, so the image begins
        // 50dp above the card's top edge.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 80.dp),
            shape = RoundedCornerShape(24.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            RewardDialogCardBody(
                title = title,
                subtitle = subtitle,
                actionText = actionText,
                closeCount = closeCount,
                ready = ready,
                actionEnabled = actionEnabled,
                sceneTypeId = sceneTypeId,
                triggerTypeId = triggerTypeId,
                onFinished = onFinished,
                onAction = onAction,
                actionContent = actionContent,
                extraContent = extraContent,
            )
        }
        RewardDialogIllustration(illustrationRes = illustrationRes)
    }
}

@Composable
private fun RewardDialogIllustration(
    @DrawableRes illustrationRes: Int,
) {
    // A null contentDescription marks the image as decorative. The fixed 140dp width with Fit
    // keeps its aspect ratio.
    Image(
        painter = painterResource(illustrationRes),
        contentDescription = null,
        modifier = Modifier
            .padding(top = 30.dp)
            .width(140.dp),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun RewardDialogCardBody(
    title: String,
    subtitle: String?,
    actionText: String?,
    closeCount: Int,
    ready: Boolean,
    actionEnabled: Boolean,
    sceneTypeId: Int,
    triggerTypeId: Int,
    onFinished: () -> Unit,
    onAction: () -> Unit,
    actionContent: (@Composable () -> Unit)?,
    extraContent: (@Composable () -> Unit)?,
) {
    // The 50dp top padding keeps the title below the part of the illustration that overlaps the
    // card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 50.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RewardDialogHeader(title = title, subtitle = subtitle)
        // The gap is 30dp only when both subtitle and actionText are null, and 20dp otherwise. For
        // example, a title with only actionContent gets 30dp.
        Spacer(modifier = Modifier.height(if (subtitle == null && actionText == null) 30.dp else 20.dp))
        RewardDialogAction(
            actionText = actionText,
            countdown = closeCount,
            ready = ready,
            enabled = actionEnabled,
            onAction = onAction,
            actionContent = actionContent,
        )
        // extraContent is not composed at all before ready, so anything it remembers starts fresh
        // once ready turns true.
        if (ready && extraContent != null) {
            Spacer(modifier = Modifier.height(14.dp))
            extraContent()
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The middle ad sits below the action area, and its onFinished leads back to
        // onAdCompleted(MIDDLE).
        RewardDialogNativeAd(
            position = 9,
            sceneTypeId = sceneTypeId,
            triggerTypeId = triggerTypeId,
            onFinished = onFinished,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun RewardDialogHeader(
    title: String,
    subtitle: String?,
) {
    Text(
        text = title,
        color = MaterialTheme.colorScheme.onSurface,
        style = if (subtitle == null) {
            MaterialTheme.typography.titleMedium
        } else {
            MaterialTheme.typography.titleLarge
        },
        fontWeight = FontWeight.Bold,
    )
    if (subtitle != null) {
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = subtitle,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
private fun RewardDialogAction(
    actionText: String?,
    countdown: Int,
    ready: Boolean,
    enabled: Boolean,
    onAction: () -> Unit,
    actionContent: (@Composable () -> Unit)?,
) {
    // Before ready, only the formatted countdown text is shown, and actionText, enabled and
    // actionContent are all ignored.
    if (!ready) {
        Text(
            text = stringResource(R.string.reward_video_countdown, countdown),
            color = previewSafePrimaryColor(com.renvivo.vshare.common.R.color.mineActionRed),
            style = MaterialTheme.typography.bodyLarge,
        )
        return
    }

    // Once ready, actionText takes precedence over actionContent. If both are null, the action
    // area stays empty.
    if (actionText != null) {
        AppButton(
            text = actionText,
            modifier = Modifier
                .widthIn(min = 150.dp, max = 220.dp)
                .height(50.dp),
            style = AppButtonStyle.RedPacket,
            enabled = enabled,
            textStyle = MaterialTheme.typography.titleMedium,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
            onClick = onAction,
        )
        return
    }

    actionContent?.invoke()
}

@Composable
private fun RewardDialogNativeAd(
    position: Int,
    sceneTypeId: Int,
    triggerTypeId: Int,
    onFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The surface background makes the ad area match the card while it is still empty.
    NativeAdView(modifier = modifier.background(MaterialTheme.colorScheme.surface),
        position = position,
        adSceneType = sceneTypeId,
        adTriggerType = triggerTypeId,
        callback = object : InformationFlowListener {
            // Loading and failing both call onFinished, so a slot counts as done either way. The
            // delivered views are not used here.
            override fun onAdLoaded(adViews: MutableList<out View>?) {
                onFinished()
            }

            override fun onAdFailedLoad() {
                onFinished()
            }
        },
    )
}

@Composable
private fun RewardDialogClose(
    closeCount: Int,
    ready: Boolean,
    onClose: () -> Unit,
) {
    // A 34dp circle with a 1.5dp ring; the click is enabled only when ready, so taps during the
    // countdown do nothing.
    Box(
        modifier = Modifier
            .size(34.dp)
            .clip(CircleShape)
            .border(1.5.dp, MaterialTheme.colorScheme.surface, CircleShape)
            .clickableDebounce(enabled = ready, onClick = onClose),
        contentAlignment = Alignment.Center,
    ) {
        // When ready, an icon with a spoken label replaces the number; before that, closeCount is
        // shown as plain digits with no content description.
        if (ready) {
            Icon(
                painter = painterResource(R.drawable.ic_dialog_close),
                contentDescription = stringResource(R.string.reward_video_close),
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.surface,
            )
        } else {
            Text(
                text = closeCount.toString(),
                color = MaterialTheme.colorScheme.surface,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
