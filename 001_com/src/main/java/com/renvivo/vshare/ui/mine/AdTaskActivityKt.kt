/*
 * Builds the Compose UI for the ad-watching task page and its reward dialogs. AdTaskScreen turns
 * an AdTaskUiState into a loading, error or content page. It also keeps a copy of the remaining ad
 * cooldown, refreshed once per second, and passes it down through AdTaskScreenContent and
 * AdTaskContent to the watch button, which stays disabled while that number is above zero.
 * AdTaskDialogs is a separate entry point that shows the reward dialog and the onboarding feedback
 * dialog whenever their nullable states are set. The reward dialog picks one of three cards from
 * two flags, and both the page's subsidy card and one dialog card draw the same stepped subsidy
 * track with markers at 10, 20 and 30 percent.
 */
package com.renvivo.vshare.ui.mine

import adcheck.AdTaskTodayResponse
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.invite.InviteSubsidyProgressResponse
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.AdCooldown
import com.renvivo.vshare.ad.BannerAdView
import com.renvivo.vshare.ad.NativeAdView
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.AppCard
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.ui.StateLayout
import com.renvivo.vshare.common.ui.topBar
import com.renvivo.vshare.ui.onboarding.OnboardingTaskCompletion
import com.renvivo.vshare.ui.onboarding.OnboardingTaskFeedbackDialog
import androidx.core.math.MathUtils
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Lays out the page as a scrolling column of cards above a banner ad. The cards appear in a fixed
 * order: watch, today's progress, the optional subsidy card, the tip card, then a native ad.
 */
@Composable
private fun AdTaskContent(
    state: AdTaskUiState,
    cooldownSeconds: Int,
    onWatch: () -> Unit,
    onSubsidy: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column only the height left after the banner is measured, so the
        // banner stays pinned at the bottom while the cards scroll. Because verticalScroll comes
        // before padding, the 12dp padding sits inside the scrolled content and scrolls with it.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            AdTaskWatchCard(cooldownSeconds, onWatch)
            AdTaskProgressCard(state.task)
            // The subsidy card is added only when showContributionBoost is true. onSubsidy becomes
            // the action of its round details image.
            if (state.showContributionBoost) {
                AdTaskSubsidyCard(state.subsidyProgress, onSubsidy)
            }
            AdTaskTipCard()
            // This native ad sits inside the scrolling column, so it moves with the cards, unlike
            // the banner below it.
            NativeAdView(modifier = Modifier.padding(17.dp), adSceneType = AdSceneType.VIDEO_TASK, adTriggerType = AdTriggerType.AD_TASK)
        }
        // The banner is outside the weighted column, so it is always visible at the bottom of the
        // page.
        BannerAdView(adSceneType = AdSceneType.VIDEO_TASK, adTriggerType = AdTriggerType.AD_TASK)
    }
}

/**
 * Reads the cooldown state's intValue here and hands a plain Int down. AdTaskScreen creates the
 * state but does not read its value in composition, so each one-second tick is picked up from this
 * call downward.
 */
@Composable
private fun AdTaskScreenContent(
    state: AdTaskUiState,
    onWatch: () -> Unit,
    onSubsidy: () -> Unit,
    cooldownSeconds: MutableIntState
) {
    AdTaskContent(
        state = state,
        cooldownSeconds = cooldownSeconds.intValue,
        onWatch = onWatch,
        onSubsidy = onSubsidy
    )
}

/**
 * Each dialog is shown only while its argument is non-null. The two checks are independent, so
 * when both the reward state and the completion are set, both dialogs are composed in the same
 * pass.
 */
@Composable
internal fun AdTaskDialogs(
    state: AdRewardDialogUiState?,
    completion: OnboardingTaskCompletion?,
    actions: AdTaskDialogActions
) {
    state?.let {
        // The reward dialog's continue action is wired to onWatchAgain. Its close button and its
        // dismiss request both go to onRewardDismiss.
        AdRewardDialog(
            state = it,
            onClose = actions.onRewardDismiss,
            onImprove = actions.onImprove,
            onActiveDetails = actions.onActiveDetails,
            onContinue = actions.onWatchAgain
        )
    }
    completion?.let {
        // Only the completion's item is passed on. Continue and finish-later map directly to the
        // two guide actions.
        OnboardingTaskFeedbackDialog(
            item = it.item,
            onContinue = actions.onGuideContinue,
            onFinishLater = actions.onGuideFinishLater
        )
    }
}

/**
 * Top-level ad task page: a top bar over a StateLayout whose content is the card list. It owns the
 * per-second cooldown state, so the watch button counts down without any change to the
 * AdTaskUiState.
 */
@Composable
internal fun AdTaskScreen(
    state: AdTaskUiState,
    onBack: () -> Unit,
    onWatch: () -> Unit,
    onRetry: () -> Unit,
    onSubsidy: () -> Unit
) {
    // In a Compose preview the initial value is 0, so the preview never calls AdCooldown and the
    // button renders in its enabled state.
    val inspectionPreview = LocalInspectionMode.current
    // remember keeps the same MutableIntState across recompositions. The loop below writes into
    // that state instead of creating a new one each time.
    val cooldownSeconds = remember {
        mutableIntStateOf(if (inspectionPreview) 0 else AdCooldown.INSTANCE.getRemainingCooldown())
    }
    // Refreshes the remaining cooldown once per second.
    LaunchedEffect(Unit) {
        // The key is Unit, so the loop starts once when the screen enters composition and is not
        // restarted on recomposition. It ends only when the coroutine is cancelled, which happens
        // when AdTaskScreen leaves composition.
        while (true) {
            // Reading before the delay makes the first refresh happen immediately. Each later
            // value is at most about one second old. For example, a remaining cooldown of 3 shows
            // 3, 2, 1, then 0, and at 0 the button is re-enabled.
            cooldownSeconds.intValue = AdCooldown.INSTANCE.getRemainingCooldown()
            delay(1.seconds)
        }
    }
    // Loading takes precedence over an error. With loading true and a non-blank message the page
    // still shows the loading state. A blank or whitespace-only message is not treated as an
    // error.
    val pageState = when {
        state.loading -> PageState.LoadingState
        state.message.isNotBlank() -> PageState.ErrorState(state.message)
        else -> PageState.ContentState
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        topBar(title = stringResource(R.string.ad_task_title), onBackClick = onBack)
        // The same message feeds both the ErrorState and errorText. onRetry is handed to
        // StateLayout for its error view.
        StateLayout(
            state = pageState,
            modifier = Modifier.fillMaxSize(),
            errorText = state.message,
            onRetry = onRetry
        ) {
            AdTaskScreenContent(state, onWatch, onSubsidy, cooldownSeconds)
        }
    }
}

/**
 * Wraps the watch row in a flat card with 14dp corners.
 */
@Composable
private fun AdTaskWatchCard(cooldownSeconds: Int, onWatch: () -> Unit) {
    AppCard(
        radius = 14.dp,
        elevation = 0.dp,
        content = { AdTaskWatchCardContent(cooldownSeconds, onWatch) }
    )
}

@Composable
private fun ColumnScope.AdTaskWatchCardContent(cooldownSeconds: Int, onWatch: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and text row takes all remaining width through weight(1f). The fixed 116dp
        // button is therefore measured first and is never squeezed by long text.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AdTaskWatchIcon()
            AdTaskWatchText()
        }
        AdTaskWatchButton(cooldownSeconds, onWatch)
    }
}

/**
 * Draws a 34dp money-bag image centred in a 46dp circle filled with the primary colour at 8%
 * alpha. contentDescription is null, so accessibility services skip the image.
 */
@Composable
private fun AdTaskWatchIcon() {
    Box(
        modifier = Modifier
            .size(46.dp)
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.08f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.ic_ad_task_money_bag),
            contentDescription = null,
            modifier = Modifier.size(34.dp)
        )
    }
}

/**
 * Two static string resources: a bold title over a smaller subtitle in the variant colour.
 */
@Composable
private fun AdTaskWatchText() {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.ad_task_watch_title),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.ad_task_watch_subtitle),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Any value above zero counts as cooling, so zero or a negative value both enable the button.
 * While cooling, the label is the countdown string formatted with the seconds left, and the button
 * is disabled, so onWatch cannot fire.
 */
@Composable
private fun AdTaskWatchButton(cooldownSeconds: Int, onWatch: () -> Unit) {
    val cooling = cooldownSeconds > 0
    AppButton(
        text = if (cooling) {
            stringResource(R.string.ad_task_watch_countdown, cooldownSeconds)
        } else {
            stringResource(R.string.ad_task_watch)
        },
        onClick = onWatch,
        modifier = Modifier.width(116.dp).height(40.dp),
        style = AppButtonStyle.Danger,
        enabled = !cooling,
        shape = RoundedCornerShape(22.dp)
    )
}

/**
 * A flat card holding a row with 8dp spacing between its children and centred vertical alignment.
 */
@Composable
private fun AdTaskTipCard() {
    AppCard(
        elevation = 0.dp,
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) { }
        }
    )
}

/**
 * Shows today's counters from the AdTaskTodayResponse in a flat card.
 */
@Composable
private fun AdTaskProgressCard(today: AdTaskTodayResponse) {
    AppCard(elevation = 0.dp, content = { AdTaskProgressCardContent(today) })
}

@Composable
private fun ColumnScope.AdTaskProgressCardContent(today: AdTaskTodayResponse) {
    // validAdCount is the single format argument of the progress label.
    Text(
        text = stringResource(R.string.ad_task_progress_label, today.validAdCount),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold
    )
    Spacer(modifier = Modifier.height(10.dp))
    // personalContribution and teamContribution fill the two placeholders of the contribution
    // string, in that order.
    Text(
        text = stringResource(
            R.string.ad_task_contribution_today,
            today.personalContribution,
            today.teamContribution
        ),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * The page's subsidy card: a description line above the shared subsidy progress row.
 * onActiveDetails runs when the round details image in that row is tapped.
 */
@Composable
internal fun AdTaskSubsidyCard(progress: InviteSubsidyProgressResponse, onActiveDetails: () -> Unit) {
    AppCard(elevation = 0.dp, content = { AdTaskSubsidyCardContent(progress, onActiveDetails) })
}

@Composable
private fun ColumnScope.AdTaskSubsidyCardContent(
    progress: InviteSubsidyProgressResponse,
    onActiveDetails: () -> Unit
) {
    Text(
        text = stringResource(R.string.ad_task_subsidy_progress_desc),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium
    )
    Spacer(modifier = Modifier.height(12.dp))
    AdTaskSubsidyProgress(progress, onActiveDetails)
}

/**
 * onDismissRequest is onClose, so a back press or a tap outside the dialog does the same thing as
 * the close button. usePlatformDefaultWidth = false lifts the platform's default dialog width, so
 * the content can use the full window width.
 */
@Composable
private fun AdRewardDialog(
    state: AdRewardDialogUiState,
    onClose: () -> Unit,
    onImprove: () -> Unit,
    onActiveDetails: () -> Unit,
    onContinue: () -> Unit
) {
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        AdRewardDialogBody(state, onClose, onImprove, onActiveDetails, onContinue)
    }
}

/**
 * Passes all arguments unchanged to AdRewardDialogContent.
 */
@Composable
private fun AdRewardDialogBody(
    state: AdRewardDialogUiState,
    onClose: () -> Unit,
    onImprove: () -> Unit,
    onActiveDetails: () -> Unit,
    onContinue: () -> Unit
) {
    AdRewardDialogContent(state, onClose, onImprove, onActiveDetails, onContinue)
}

/**
 * A column holding the reward artwork with a card overlaid on it, then a native ad, then the round
 * close button below them.
 */
@Composable
internal fun AdRewardDialogContent(
    state: AdRewardDialogUiState,
    onClose: () -> Unit,
    onImprove: () -> Unit,
    onActiveDetails: () -> Unit,
    onContinue: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 430dp box is 10dp taller than the 420dp background image. The image is stretched
        // with FillBounds to its width and height, and the card is centred over it.
        Box(
            modifier = Modifier.fillMaxWidth().height(430.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.bg_contribution_value_show_new),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(420.dp),
                contentScale = ContentScale.FillBounds
            )
            // showCashReward is checked first, so when both flags are true the cash card wins and
            // the contribution-boost card is not shown. When neither flag is set, the basic card
            // with a single continue button is used.
            if (state.showCashReward) {
                AdRewardDialogV14Card(
                    state = state,
                    onImprove = onImprove,
                    onContinue = onContinue,
                    modifier = Modifier.padding(horizontal = 26.dp)
                )
            } else if (state.showContributionBoost) {
                AdRewardDialogCard(
                    state = state,
                    onImprove = onImprove,
                    onActiveDetails = onActiveDetails,
                    modifier = Modifier.padding(horizontal = 26.dp)
                )
            } else {
                AdRewardDialogBasicCard(
                    state = state,
                    onContinue = onContinue,
                    modifier = Modifier.padding(horizontal = 26.dp)
                )
            }
        }
        // This native ad is placed between the reward artwork and the close button, using the same
        // scene and trigger types as the page.
        NativeAdView(modifier = Modifier.padding(10.dp), adSceneType = AdSceneType.VIDEO_TASK, adTriggerType = AdTriggerType.AD_TASK)
        // The close button is outside the artwork box, so it is drawn below both the image and the
        // card.
        AdRewardDialogClose(onClick = onClose)
    }
}

/**
 * Cash-reward card. The 88dp top padding pushes the surface down from the top of the artwork.
 * onImprove is passed into the content's onInvite slot, so the invite button runs onImprove.
 */
@Composable
private fun AdRewardDialogV14Card(
    state: AdRewardDialogUiState,
    onImprove: () -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth().padding(top = 88.dp),
        shape = RoundedCornerShape(28.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        // The arguments are passed by position: onContinue, then onImprove as the third parameter,
        // onInvite.
        AdRewardDialogV14CardContent(state, onContinue, onImprove)
    }
}

/**
 * Shows the reward title with rewardContribution, the invite section, and a row with a continue
 * button and an invite button, spaced 14dp apart.
 */
@Composable
private fun AdRewardDialogV14CardContent(
    state: AdRewardDialogUiState,
    onContinue: () -> Unit,
    onInvite: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 22.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.ad_task_reward_dialog_title, state.rewardContribution),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold
        )
        AdCashInviteContent()
        AdCashRewardActions(onContinue, onInvite)
    }
}

/**
 * A bold invite heading above a rounded surface tinted with the primary colour at 8% alpha.
 */
@Composable
internal fun AdCashInviteContent() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.ad_task_v14_invite_more),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold
        )
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.08f)
        ) {
        }
    }
}

/**
 * One goal row: the title and subtitle column takes the remaining width through weight(1f), and
 * the value is drawn in the primary colour at the end of the row.
 */
@Composable
internal fun AdCashInviteGoal(title: String, subtitle: String, value: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Text(
            text = value,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Both buttons have weight(1f), so they split the row width equally after the 10dp gap. The first
 * uses the default AppButton style and the second uses Outline.
 */
@Composable
internal fun AdCashRewardActions(onContinue: () -> Unit, onInvite: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The horizontal content padding is reduced to 8dp, leaving more room for the label inside
        // a half-width button.
        AppButton(
            text = stringResource(R.string.ad_task_v14_continue),
            onClick = onContinue,
            modifier = Modifier.weight(1f).height(ComponentDimens.size42),
            textStyle = MaterialTheme.typography.labelLarge,
            contentPadding = PaddingValues(horizontal = 8.dp)
        )
        AppButton(
            text = stringResource(R.string.ad_task_v14_invite),
            onClick = onInvite,
            modifier = Modifier.weight(1f).height(ComponentDimens.size42),
            style = AppButtonStyle.Outline,
            textStyle = MaterialTheme.typography.labelLarge,
            contentPadding = PaddingValues(horizontal = 8.dp)
        )
    }
}

/**
 * Contribution-boost card. It has the same 88dp offset and 28dp corners as the other two dialog
 * cards.
 */
@Composable
private fun AdRewardDialogCard(
    state: AdRewardDialogUiState,
    onImprove: () -> Unit,
    onActiveDetails: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth().padding(top = 88.dp),
        shape = RoundedCornerShape(28.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        AdRewardDialogCardContent(state, onImprove, onActiveDetails)
    }
}

/**
 * Fallback card used when neither the cash nor the boost flag is set.
 */
@Composable
internal fun AdRewardDialogBasicCard(
    state: AdRewardDialogUiState,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth().padding(top = 88.dp),
        shape = RoundedCornerShape(28.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        AdRewardDialogBasicCardContent(state, onContinue)
    }
}

/**
 * Only the title with rewardContribution and a full-width continue button, spaced 24dp apart.
 */
@Composable
private fun AdRewardDialogBasicCardContent(
    state: AdRewardDialogUiState,
    onContinue: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 22.dp, vertical = 30.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.ad_task_reward_dialog_title, state.rewardContribution),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold
        )
        AppButton(
            text = stringResource(R.string.ad_task_v14_continue),
            onClick = onContinue,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Title block, a tappable improve image, then the shared subsidy progress row driven by
 * state.subsidyProgress.
 */
@Composable
private fun AdRewardDialogCardContent(
    state: AdRewardDialogUiState,
    onImprove: () -> Unit,
    onActiveDetails: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 22.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AdRewardDialogTitle(state)
        Spacer(modifier = Modifier.height(24.dp))
        // The image itself acts as the improve button. clip comes before clickable, so the click
        // indication is drawn inside the 29dp-radius rounded shape, which is half of the 58dp
        // height.
        Image(
            painter = painterResource(R.drawable.ic_pop_contribution_value_show_new_go_improve),
            contentDescription = stringResource(R.string.ad_task_reward_dialog_go_improve_desc),
            modifier = Modifier
                .width(256.dp)
                .height(58.dp)
                .clip(RoundedCornerShape(29.dp))
                .clickable(onClick = onImprove)
        )
        Spacer(modifier = Modifier.height(26.dp))
        // The dialog reuses the page's subsidy row, so the details image here calls
        // onActiveDetails just as it does on the page.
        AdTaskSubsidyProgress(state.subsidyProgress, onActiveDetails)
    }
}

/**
 * The reward title sits above a row showing how much more bonus percent can still be gained.
 */
@Composable
private fun AdRewardDialogTitle(state: AdRewardDialogUiState) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.ad_task_reward_dialog_title, state.rewardContribution),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold
        )
        // Bottom alignment only affects children without alignByBaseline, which here is the 38dp
        // tag image. The two texts are lined up by their baselines.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // alignByBaseline keeps this small prefix and the much larger displayMedium percentage
            // on one text baseline, even though their heights differ.
            Text(
                text = stringResource(R.string.ad_task_reward_dialog_improve_prefix),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.alignByBaseline()
            )
            // The number shown is remainingBonusPercent, formatted with the same percent string
            // used for the track labels.
            Text(
                text = stringResource(R.string.ad_task_reward_dialog_improve_percent, state.subsidyProgress.remainingBonusPercent),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.displayMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.alignByBaseline()
            )
            Image(
                painter = painterResource(R.drawable.ic_contribution_value_show_go_improve_tag),
                contentDescription = null,
                modifier = Modifier.size(38.dp)
            )
        }
    }
}

/**
 * Shared subsidy row: a label, a track that fills the remaining width, and a round details image.
 */
@Composable
private fun AdTaskSubsidyProgress(
    progress: InviteSubsidyProgressResponse,
    onActiveDetails: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.ad_task_today_subsidy_label),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        AdTaskSubsidyTrack(progress, Modifier.weight(1f))
        // Because the row spaces its children 12dp apart, this 8dp spacer gives a 32dp gap between
        // the track and the image (12 + 8 + 12).
        Spacer(modifier = Modifier.width(8.dp))
        // clip before clickable keeps the click indication inside the 48dp circle.
        Image(
            painter = painterResource(R.drawable.ic_pop_contribution_value_show_new_active_details),
            contentDescription = stringResource(R.string.ad_task_reward_dialog_active_detail_desc),
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .clickable(onClick = onActiveDetails)
        )
    }
}

/**
 * Stepped progress bar over levels of 10, 20 and 30 percent, with a row of percent labels
 * underneath.
 */
@Composable
private fun AdTaskSubsidyTrack(
    progress: InviteSubsidyProgressResponse,
    modifier: Modifier = Modifier
) {
    // The last level is also the maximum, so every position below is a fraction of 30.
    val levels = listOf(10, 20, 30)
    val max = levels.last()
    // The ratio is bonusPercentCapped divided by 30, clamped to 0..1. For example, 15 gives 0.5,
    // 45 gives 1, and a negative value gives 0, so the fill never exceeds the track or goes below
    // empty.
    val progressRatio = MathUtils.clamp(progress.bonusPercentCapped.toFloat() / max.toFloat(), 0f, 1f)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Children of this box are drawn in order: the pale 8dp track, then the filled part over
        // it, then the level markers on top. All of them share the 24dp height, and the bars are
        // centred vertically.
        Box(
            modifier = Modifier.fillMaxWidth().height(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f), RoundedCornerShape(4.dp))
            )
            // fillMaxWidth(progressRatio) sets the filled width as a fraction of the track, and
            // CenterStart anchors it to the left edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progressRatio)
                    .height(8.dp)
                    .align(Alignment.CenterStart)
                    .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(4.dp))
            )
            // BoxWithConstraints provides maxWidth, which the markers need to turn a level
            // fraction into an x offset.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(24.dp)) {
                AdTaskSubsidyTrackContent(levels, progress, max)
            }
        }
        SubsidyRatioLabels(levels, max)
    }
}

/**
 * Places one marker per level. Each marker's x offset is maxWidth × level/max, minus 11dp, which
 * is half of the 22dp marker, so the marker's centre lands on the level's position. For example,
 * with a 300dp width, level 10 sits at 100 − 11 = 89dp. Level 30 sits at 289dp, so its right half
 * extends past the end of the track.
 */
@Composable
private fun BoxWithConstraintsScope.AdTaskSubsidyTrackContent(
    levels: List<Int>,
    progress: InviteSubsidyProgressResponse,
    max: Int
) {
    // A marker is filled once bonusPercentCapped reaches its level. For example, a value of 20
    // fills the 10 and 20 markers and leaves 30 empty.
    levels.forEach { level ->
        SubsidyPoint(
            filled = progress.bonusPercentCapped >= level,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = maxWidth * (level.toFloat() / max.toFloat()) - 11.dp)
        )
    }
}

/**
 * The background is the primary colour when filled and surfaceVariant when empty. The 2dp ring is
 * drawn after the background in the surface colour, separating the marker from the bar under it.
 */
@Composable
private fun SubsidyPoint(filled: Boolean, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(22.dp)
            .background(
                color = if (filled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                shape = CircleShape
            )
            .border(width = 2.dp, color = MaterialTheme.colorScheme.surface, shape = CircleShape)
    )
}

/**
 * Uses the same level/max positioning as the markers. Each label is 44dp wide and shifted left by
 * 22dp, so its text is centred under its marker. For example, with a 300dp width, the 20% label
 * starts at 200 − 22 = 178dp.
 */
@Composable
private fun SubsidyRatioLabels(levels: List<Int>, max: Int) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(22.dp)) {
        levels.forEach { level ->
            Text(
                text = stringResource(R.string.ad_task_reward_dialog_improve_percent, level),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .width(44.dp)
                    .offset(x = maxWidth * (level.toFloat() / max.toFloat()) - 22.dp)
            )
        }
    }
}

/**
 * A 40dp circle with a 1.5dp ring and a 22dp close icon, both in the surface colour. clip comes
 * before clickable, so the click indication stays inside the circle.
 */
@Composable
private fun AdRewardDialogClose(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(40.dp)
            .border(BorderStroke(1.5.dp, MaterialTheme.colorScheme.surface), CircleShape)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.ad_task_reward_dialog_close_desc),
            modifier = Modifier.size(22.dp),
            tint = MaterialTheme.colorScheme.surface
        )
    }
}
