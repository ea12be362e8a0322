/*
 * Builds two onboarding dialogs in Compose. One is a feedback dialog with a continue button and a
 * finish-later button. The other is a completion dialog with a single withdraw button. Each public
 * function wraps a private content column in AppDialog at 90% width, with the same rounded shape
 * and padding. Both columns show the same completion icon, a bold reward line in a red primary
 * color, and a status line mapped from item.rewardResult. No state is held here: the dialogs only
 * forward clicks to the caller's callbacks, and the caller decides when to show or remove them.
 */
package com.renvivo.vshare.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.renvivo.vshare.R
import com.renvivo.vshare.common.R as CommonR
import app.color.previewSafePrimaryColor
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.AppDialog
import app.onboarding.OnboardingItem

/**
 * Completion dialog. Its onDismissRequest is an empty lambda, so a dismiss request reaches no
 * caller callback. The only action passed out is onWithdrawNow.
 */
@Composable
fun OnboardingAllTasksCompletedDialog(
    item: OnboardingItem,
    onWithdrawNow: () -> Unit,
) {
    AppDialog(
        onDismissRequest = {},
        modifier = Modifier.fillMaxWidth(0.9f),
        shape = RoundedCornerShape(20.dp),
        contentPadding = PaddingValues(horizontal = 30.dp, vertical = 24.dp),
    ) {
        OnboardingAllTasksCompletedContent(
            item = item,
            onWithdrawNow = onWithdrawNow,
        )
    }
}

@Composable
private fun OnboardingAllTasksCompletedContent(
    item: OnboardingItem,
    onWithdrawNow: () -> Unit,
) {
    // Vertical spacing comes from each Text's own top padding, not from the Arrangement.
    // Arrangement.Top only stacks the items.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        OnboardingCompletionIcon(
            size = 58.dp,
            iconSize = 34.dp,
        )
        Text(
            text = stringResource(R.string.onboarding_complete_title),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 12.dp),
        )
        Text(
            text = stringResource(R.string.onboarding_complete_description),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 8.dp),
        )
        // This line has no top padding, so the reward text sits directly under the description.
        Text(
            text = stringResource(R.string.onboarding_total_reward),
            style = MaterialTheme.typography.displaySmall,
            fontWeight = FontWeight.Bold,
            color = previewSafePrimaryColor(CommonR.color.mineActionRed),
        )
        // The status text fills the full width so that TextAlign.Center centers every wrapped
        // line. Its 22dp bottom padding is the only gap above the button.
        Text(
            text = onboardingRewardStatus(item.rewardResult),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 22.dp),
        )
        AppButton(
            text = stringResource(R.string.onboarding_withdraw_now),
            style = AppButtonStyle.Onboarding,
            onClick = onWithdrawNow,
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            shape = RoundedCornerShape(10.dp),
        )
    }
}

/**
 * Feedback dialog. Unlike the completion dialog, it routes a dismiss request to onFinishLater, so
 * dismissing leads to the same callback as the finish-later button.
 */
@Composable
fun OnboardingTaskFeedbackDialog(
    item: OnboardingItem,
    onContinue: () -> Unit,
    onFinishLater: () -> Unit,
) {
    AppDialog(
        onDismissRequest = onFinishLater,
        modifier = Modifier.fillMaxWidth(0.9f),
        shape = RoundedCornerShape(20.dp),
        contentPadding = PaddingValues(horizontal = 30.dp, vertical = 24.dp),
    ) {
        OnboardingTaskFeedbackContent(
            item = item,
            onContinue = onContinue,
            onFinishLater = onFinishLater,
        )
    }
}

/**
 * Same layout as the completion content, but without the description text. The reward Text
 * therefore follows the title directly, and the actions replace the single withdraw button.
 */
@Composable
private fun OnboardingTaskFeedbackContent(
    item: OnboardingItem,
    onContinue: () -> Unit,
    onFinishLater: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        OnboardingCompletionIcon(
            size = 58.dp,
            iconSize = 34.dp,
        )
        Text(
            text = stringResource(R.string.onboarding_feedback_title),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 12.dp),
        )
        Text(
            text = stringResource(R.string.onboarding_feedback_reward),
            style = MaterialTheme.typography.displaySmall,
            fontWeight = FontWeight.Bold,
            color = previewSafePrimaryColor(CommonR.color.mineActionRed),
        )
        Text(
            text = onboardingRewardStatus(item.rewardResult),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 22.dp),
        )
        // The actions are placed inside this Column, so the status line's 22dp bottom padding
        // separates them from the text above.
        OnboardingFeedbackActions(
            onContinue = onContinue,
            onFinishLater = onFinishLater,
        )
    }
}

/**
 * Emits two buttons without a container of its own. They become children of the calling Column,
 * which stacks them and centers them horizontally. The primary button is 44dp tall and the
 * outlined secondary is 42dp.
 */
@Composable
private fun OnboardingFeedbackActions(
    onContinue: () -> Unit,
    onFinishLater: () -> Unit,
) {
    AppButton(
        text = stringResource(R.string.onboarding_continue_next),
        style = AppButtonStyle.Onboarding,
        onClick = onContinue,
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        shape = RoundedCornerShape(10.dp),
    )
    // Fixed 10dp gap between the two buttons. Without it they would touch, since the Column adds
    // no spacing.
    Spacer(modifier = Modifier.height(10.dp))
    AppButton(
        text = stringResource(R.string.onboarding_finish_later),
        style = AppButtonStyle.NeutralOutline,
        onClick = onFinishLater,
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp),
        shape = RoundedCornerShape(10.dp),
    )
}

// Reward result codes: 1 granted, 2 disabled, 3 retrying, 4 retries exhausted; anything else is still processing.
@Composable
private fun onboardingRewardStatus(rewardStatus: Int): String {
    // Must be composable because stringResource reads resources from the composition. Any unlisted
    // value falls to the processing text: for example 0, 5 or -1 all show the processing string.
    return when (rewardStatus) {
        1 -> stringResource(R.string.onboarding_reward_granted)
        2 -> stringResource(R.string.onboarding_reward_disabled)
        3 -> stringResource(R.string.onboarding_reward_retrying)
        4 -> stringResource(R.string.onboarding_reward_retry_exhausted)
        else -> stringResource(R.string.onboarding_reward_processing)
    }
}
