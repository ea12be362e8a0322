/*
 * Exposes ten fixed composable lambdas, each forwarding to a private render function that builds
 * one ad-task or invite UI piece from hard-coded sample data. The render functions build state
 * objects such as AdTaskUiState, AdRewardDialogUiState and InviteSubsidyProgressResponse with a
 * few chosen fields and leave the rest at their defaults. They pass empty lambdas for every
 * callback, so nothing responds to taps. No state is shared between them, and each call builds its
 * own values during composition.
 */
package com.renvivo.vshare.ui.mine

import adcheck.AdTaskTodayResponse
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import app.invite.InviteSubsidyProgressResponse
import com.renvivo.vshare.R

object AdTaskComposableSingletons {
    /**
     * Typed with a ColumnScope receiver, so it can only be invoked inside a Column, where the Row,
     * Spacer and Text emitted by renderAdTipRow stack vertically as siblings; the function itself
     * never uses the receiver.
     */
    val tipRowLambda: @Composable ColumnScope.() -> Unit = { renderAdTipRow() }
    /**
     * Because these are vals on an object, every read returns the same lambda instance rather than
     * a new one on each recomposition.
     */
    val taskListLambda: @Composable () -> Unit = { renderTaskList() }
    val rewardCardLambda: @Composable () -> Unit = { renderRewardCard() }
    val singleCardLambda: @Composable () -> Unit = { renderSingleCard() }

    val ladderCardLambda: @Composable () -> Unit = { renderLadderCard() }
    val smallCardLambda: @Composable () -> Unit = { renderSmallCard() }
    val bannerSectionLambda: @Composable () -> Unit = { renderBannerSection() }
    val inviteCardLambda: @Composable () -> Unit = { renderInviteCard() }
    val actionRowLambda: @Composable () -> Unit = { renderActionRow() }
    val taskCardLambda: @Composable () -> Unit = { renderTaskCard() }

    @Composable
    private fun renderAdTipRow() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the 18dp icon as decorative, leaving the bold title
            // beside it to carry the meaning.
            Image(
                painter = painterResource(id = R.drawable.ic_ad_tips),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Text(
                text = stringResource(id = R.string.ad_task_tip_title),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The Spacer and the content Text sit outside the Row, so in the caller's Column they land
        // below the icon and title rather than beside them.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.ad_task_tip_content),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    @Composable
    private fun renderTaskList() {
        // Both goals come from string resources and are laid out 12dp apart inside 12dp of
        // padding.
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            AdCashInviteGoal(
                title = stringResource(id = R.string.ad_task_v14_five_goal),
                subtitle = stringResource(id = R.string.ad_task_v14_five_description),
                value = stringResource(id = R.string.ad_task_v14_five_reward),
            )
            AdCashInviteGoal(
                title = stringResource(id = R.string.ad_task_v14_leader_goal),
                subtitle = stringResource(id = R.string.ad_task_v14_leader_description),
                value = stringResource(id = R.string.ad_task_v14_leader_reward),
            )
        }
    }

    @Composable
    private fun renderRewardCard() {
        // Only validAdCount is set, to 6, while every other task and UI-state field keeps its
        // default.
        val state = AdTaskUiState(
            task = AdTaskTodayResponse(validAdCount = 6),
        )
        AdTaskScreen(
            state = state,
            onBack = {},
            onWatch = {},
            onRetry = {},
            onSubsidy = {},
        )
    }

    @Composable
    private fun renderSingleCard() {
        // One active invite, all of it counted as effective, with a 10 percent bonus.
        val progress = InviteSubsidyProgressResponse(
            activeInviteCount = 1,
            effectiveActiveInviteCount = 1,
            activeInviteBonusPercent = 10,
        )
        AdTaskSubsidyCard(
            progress = progress,
            onActiveDetails = {},
        )
    }

    @Composable
    private fun renderLadderCard() {
        // Uses the same contribution of 10 as renderSmallCard, but adds a subsidy progress whose
        // bonus percent is 0.
        val state = AdRewardDialogUiState(
            rewardContribution = 10,
            subsidyProgress = InviteSubsidyProgressResponse(activeInviteBonusPercent = 0),
        )
        AdRewardDialogContent(
            state = state,
            onClose = {},
            onImprove = {},
            onActiveDetails = {},
            onContinue = {},
        )
    }

    @Composable
    private fun renderSmallCard() {
        val state = AdRewardDialogUiState(rewardContribution = 10)
        AdRewardDialogBasicCard(
            state = state,
            onContinue = {},
        )
    }

    @Composable
    private fun renderBannerSection() {
        // Takes no arguments here, so everything shown is decided inside AdCashInviteContent.
        AdCashInviteContent()
    }

    @Composable
    private fun renderInviteCard() {
        // Uses literal strings instead of string resources, so this text does not follow the app's
        // locale.
        AdCashInviteGoal(
            title = "邀请50人成为团长",
            subtitle = "享邀请用户收益权益",
            value = "20%收益",
        )
    }

    @Composable
    private fun renderActionRow() {
        AdCashRewardActions(
            onContinue = {},
            onInvite = {},
        )
    }

    @Composable
    private fun renderTaskCard() {
        // Sets a large contribution of 123_456 (123456) and turns on showCashReward, which the
        // other AdRewardDialogContent call leaves at its default.
        val state = AdRewardDialogUiState(
            rewardContribution = 123_456,
            showCashReward = true,
        )
        AdRewardDialogContent(
            state = state,
            onClose = {},
            onImprove = {},
            onActiveDetails = {},
            onContinue = {},
        )
    }
}
