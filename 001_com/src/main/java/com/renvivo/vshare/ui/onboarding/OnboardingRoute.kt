/*
 * Renders the onboarding task list from NewOnboardingUiState and hands every action to the caller.
 * The body picks one of three states: a spinner while loading with no progress yet, an error with
 * retry while there is still no progress, or the task list once progress exists. The list stays
 * visible during reloads. While pendingAction is non-null, skip and every start button are
 * disabled, so no new action starts from them. The completion dialog is emitted after the column,
 * over the page, whenever every task in progress is complete.
 */
package com.renvivo.vshare.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.onboarding.OnboardingItem
import app.util.formatCents
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.topBar

/**
 * The new-user task list: each task starts with its guide code and shows a check once done. When
 * every task is done the completion dialog offers the withdrawal. A manual entry hides the skip
 * action.
 */
@Composable
internal fun OnboardingRoute(
    uiState: NewOnboardingUiState,
    manualEntry: Boolean,
    onBackPressed: () -> Unit,
    onRetry: () -> Unit,
    onSkip: () -> Unit,
    onOpenGuideList: () -> Unit,
    onStartTask: (String) -> Unit,
    onOpenWithdraw: () -> Unit
) {
    val progress = uiState.progress
    Column(modifier = Modifier.fillMaxSize()) {
        topBar(
            title = stringResource(R.string.onboarding_title),
            onBackClick = onBackPressed,
            actions = {
                if (!manualEntry && progress != null) {
                    TextButton(onClick = onSkip, enabled = uiState.pendingAction == null) {
                        Text(stringResource(R.string.invite_bind_skip))
                    }
                }
            }
        )
        Box(modifier = Modifier.fillMaxSize()) {
            when {
                // The order matters: a reload while progress is already present falls through to
                // the list instead of the spinner.
                uiState.isLoading && progress == null ->
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                progress == null -> Column(
                    modifier = Modifier.align(Alignment.Center).padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A blank errorMessage falls back to the generic load-failed text.
                    Text(
                        text = uiState.errorMessage.ifBlank { stringResource(R.string.onboarding_load_failed_description) },
                        textAlign = TextAlign.Center
                    )
                    TextButton(onClick = onRetry) { Text(stringResource(R.string.message_retry)) }
                }
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    item {
                        // The summary line shows the total reward formatted from cents, along with
                        // the number of valid days.
                        Text(
                            text = stringResource(R.string.onboarding_reward_summary, formatCents(progress.rewardAmount), progress.validDays),
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.padding(vertical = 12.dp)
                        )
                    }
                    // Each row passes its own guideCode to onStartTask. Rows whose task is
                    // completed show the check instead of a button.
                    items(progress.items) { item ->
                        OnboardingTaskRow(
                            item = item,
                            enabled = uiState.pendingAction == null,
                            onStart = { onStartTask(item.guideCode) }
                        )
                    }
                    item {
                        TextButton(onClick = onOpenGuideList, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.mine_tutorial))
                        }
                    }
                }
            }
        }
    }
    // On an empty list, all { it.completed } is true. The lastItem check therefore keeps the
    // dialog from showing when there are no tasks. For example, items = [] gives lastItem = null
    // and no dialog, while three completed items give the dialog with the third item.
    val lastItem = progress?.items?.lastOrNull()
    if (progress != null && lastItem != null && progress.items.all { it.completed }) {
        OnboardingAllTasksCompletedDialog(item = lastItem, onWithdrawNow = onOpenWithdraw)
    }
}

/**
 * One task card: the name, a reward line (rewardResultDesc, or the formatted rewardAmount when
 * that is blank), and then either a check icon for a completed task or a start button.
 */
@Composable
private fun OnboardingTaskRow(item: OnboardingItem, enabled: Boolean, onStart: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = item.guideName, style = MaterialTheme.typography.titleSmall)
                Text(
                    text = item.rewardResultDesc.ifBlank {
                        stringResource(R.string.onboarding_task_reward, formatCents(item.rewardAmount))
                    },
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            if (item.completed) {
                OnboardingCompletionIcon(size = 28.dp, iconSize = 18.dp)
            } else {
                Button(onClick = onStart, enabled = enabled) { Text(stringResource(R.string.onboarding_task_start)) }
            }
        }
    }
}
