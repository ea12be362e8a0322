/*
 * Holds fixed composable lambdas, each of which renders one mine-page component with hard-coded
 * sample state and callbacks that do nothing. Each public lambda only calls a private composable,
 * and the lambdas are vals on an object, so each instance is created once and reused. Several
 * lambdas pass another lambda from this object into renderContent, so their output is built by the
 * other lambda's composable. Sample data comes either from createPreviewState or from MineUiState
 * values with only one or two fields set.
 */
package com.renvivo.vshare.ui.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.payout.CashOverviewResponse
import com.renvivo.vshare.R
import contribution.ContributionOverviewResponse
import contribution.TodayContributionResponse

// Shared composable content for the mine page.
object MinePageSingletons {
    val closeIconLambda: @Composable () -> Unit = { closeIconContent() }
    @Composable private fun closeIconContent() {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.mine_profile_close_desc),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    val rewardPanelLambda: @Composable () -> Unit = { rewardPanelContent() }
    @Composable private fun rewardPanelContent() {
        // Only contributionOverview is set and every other MineUiState field keeps its default, so
        // the list shows a large exchangeable amount (100000) beside a small pending one (500).
        val state = MineUiState(
            contributionOverview = ContributionOverviewResponse(
                exchangeableAmount = 100000,
                pendingContribution = 500
            )
        )
        // The trailing lambda is a no-op, so tapping any item does nothing.
        MineFeatureList(state) {}
    }

    val mineDialogLambda: @Composable () -> Unit = { mineDialogContent() }
    @Composable private fun mineDialogContent() {
        // Only todayContribution is set, pairing a six-digit personal value (100500) with a
        // two-digit team value (80).
        val state = MineUiState(
            todayContribution = TodayContributionResponse(
                personalContribution = 100500,
                teamContribution = 80
            )
        )
        mineFeatureGrid(state, {}, {})
    }

    val inviteInputLambda: @Composable () -> Unit = { inviteInputContent() }
    @Composable private fun inviteInputContent() {
        // The Box fills the available space and pins the editor to the bottom centre.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
             // Only the profile part of the preview state is used, and the remaining positional
             // arguments are fixed literals followed by four no-op callbacks.
             renderProfileEditor(
                createPreviewState().profile,
                "", false, "te", {}, {}, {}, {}
            )
        }
    }

    val sectionELambda: @Composable () -> Unit = { sectionEContent() }
    /**
     * Wraps the editor from inviteInputLambda in renderContent, so edits to inviteInputContent
     * change both lambdas.
     */
    @Composable private fun sectionEContent() { renderContent(inviteInputLambda) }

    val actionTripleLambda: @Composable () -> Unit = { actionTripleContent() }
    @Composable private fun actionTripleContent() { renderActionButtons({}, {}, {}) }

    val boxedButtonLambda: @Composable () -> Unit = { boxedButtonContent() }
    @Composable private fun boxedButtonContent() {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
            MineActionButton({})
        }
    }

    val sectionHLambda: @Composable () -> Unit = { sectionHContent() }
    /**
     * Wraps the padded action button from boxedButtonLambda in renderContent.
     */
    @Composable private fun sectionHContent() { renderContent(boxedButtonLambda) }

    val redeemableRowLambda: @Composable () -> Unit = { redeemableRowContent() }
    @Composable private fun redeemableRowContent() {
        // The fifth callback calls its completion argument right away, and the sixth passes an
        // empty string to its second argument, so any flow that waits on either one continues at
        // once.
        MinePage(
            createPreviewState(),
            true,
            {}, {}, { _, _, cb -> cb() }, { _, cb, _ -> cb("") }, {}
        )
    }

    val sectionJLambda: @Composable () -> Unit = { sectionJContent() }
    @Composable private fun sectionJContent() { renderContent(redeemableRowLambda) }

    val nonRedeemableRowLambda: @Composable () -> Unit = { nonRedeemableRowContent() }
    @Composable private fun nonRedeemableRowContent() {
        // Mirrors redeemableRowContent but uses a default MineUiState and false, giving the
        // contrasting case with the same callbacks.
        MinePage(MineUiState(), false, {}, {}, { _, _, cb -> cb() }, { _, cb, _ -> cb("") }, {})
    }

    val recordButtonLambda: @Composable () -> Unit = { recordButtonContent() }
    /**
     * Wraps nonRedeemableRowLambda, so it shows the whole page with default state.
     */
    @Composable private fun recordButtonContent() { renderContent(nonRedeemableRowLambda) }

    val recordListLambda: @Composable () -> Unit = { recordListContent() }
    @Composable private fun recordListContent() { MineFooter(createPreviewState()) {} }

    val recordListWideLambda: @Composable () -> Unit = { recordListWideContent() }
    /**
     * Only cashOverview is set, so the footer shows an eight-digit balance (99999999).
     */
    @Composable private fun recordListWideContent() { MineFooter(MineUiState(cashOverview = CashOverviewResponse(balance = 99999999)), {}) }

    val nicknameButtonLambda: @Composable () -> Unit = { nicknameButtonContent() }
    @Composable private fun nicknameButtonContent() { mineActionRow("小牛", false) {} }

    val dualActionLambda: @Composable () -> Unit = { dualActionContent() }
    @Composable private fun dualActionContent() { MineBadgeRow(0, 5, 1, {}, {}) }

    val protectedSheetShownLambda: @Composable () -> Unit = { protectedSheetShownContent() }
    /**
     * Both flags are true here and both are false in protectedSheetHiddenContent, so together they
     * cover the two states.
     */
    @Composable private fun protectedSheetShownContent() { MineSwitchItem(true, true, {}) }

    val protectedSheetHiddenLambda: @Composable () -> Unit = { protectedSheetHiddenContent() }
    @Composable private fun protectedSheetHiddenContent() { MineSwitchItem(false, false, {}) }

    val ruleListDefaultLambda: @Composable () -> Unit = { ruleListDefaultContent() }
    @Composable private fun ruleListDefaultContent() { MineOptionsSection(createPreviewState(), {}, {}, {}) }

    val totalIncomeRowLambda: @Composable () -> Unit = { totalIncomeRowContent() }
    @Composable private fun totalIncomeRowContent() { MineInfoRow("累计收益", "1000.00") }

    val exchangeableRowLambda: @Composable () -> Unit = { exchangeableRowContent() }
    /**
     * This is the only menu row that sets showProgress to true, and the pending row below keeps
     * its default.
     */
    @Composable private fun exchangeableRowContent() { mineMenuItem("可兑换贡献值", "100000", Modifier, onClick = {}, showProgress = true) }

    val pendingExchangeRowLambda: @Composable () -> Unit = { pendingExchangeRowContent() }
    @Composable private fun pendingExchangeRowContent() { mineMenuItem("待兑换贡献值", "500", Modifier, onClick = {}) }

    val inviteButtonLambda: @Composable () -> Unit = { inviteButtonContent() }
    @Composable private fun inviteButtonContent() { mineInfoRow("填写推荐人", {}, trailingIcon = Icons.Default.PersonAdd) }

    val personalContributionLambda: @Composable () -> Unit = { personalContributionContent() }
    @Composable private fun personalContributionContent() { MineStatCell("个人贡献值", 100000, onValueClick = {}, onInfoClick = {}, modifier = Modifier) }

    val ruleListLambda: @Composable () -> Unit = { ruleListContent() }
    /**
     * Same call as ruleListDefaultContent but with two extra false arguments, so it can differ
     * from the default only through those two parameters.
     */
    @Composable private fun ruleListContent() { MineOptionsSection(createPreviewState(), {}, {}, {}, false, false) }
}
