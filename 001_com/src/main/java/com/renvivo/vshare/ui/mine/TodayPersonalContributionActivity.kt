/*
 * Shows the personal contribution for one day, chosen by the route's "date" parameter. The
 * activity reloads the daily data through MineSubPageViewModel on each resume and on refresh,
 * observes the resulting UI state, and hands plain values to the stateless
 * TodayPersonalContributionScreen. That screen stacks a top bar over a refresh wrapper holding a
 * summary card and a scrolling detail panel. The title comes from getTitleResId, so only
 * "yesterday" changes it.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import kotlin.jvm.JvmField
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.topBar
import contribution.ContributionFlow

/** 今日个人贡献 */
@Route(path = "/app/mine/todayPersonalContribution")
class TodayPersonalContributionActivity : BaseActivity() {

    /**
     * Filled from the route's "date" extra when injected; if absent it stays "today", which
     * getTitleResId maps to the today title.
     */
    @Autowired(name = "date")
    @JvmField
    var date: String = "today"

    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // With no data yet the total shows 0.
        val contributionState by viewModel.todayContribution.observeAsState(DailyContributionUiState())
        TodayPersonalContributionScreen(
            title = stringResource(getTitleResId(date)),
            amount = contributionState.data?.personalContribution ?: 0,
            contributionDetails = contributionState.data?.personalContributionDetails.orEmpty(),
            onBack = ::finish,
            isRefreshing = contributionState.loading,
            errorMessage = contributionState.message,
            onRefresh = { viewModel.loadTodayContribution(date) }
        )
    }

    /**
     * Reloading here rather than once at creation refreshes the figures whenever the user returns
     * to this screen; onRefresh reloads the same date.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadTodayContribution(date)
    }
}

@Composable
fun TodayPersonalContributionDetailPanel(
    contributionDetails: List<ContributionFlow>,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface
    ) {
        DetailPanelContent(contributionDetails)
    }
}

@Composable
private fun DetailPanelContent(contributionDetails: List<ContributionFlow>) {
    // An empty list shows the compact empty state instead of a blank panel; this is also what the
    // activity passes before data arrives.
    if (contributionDetails.isEmpty()) {
        MineCompactEmpty(stringResource(R.string.empty_no_data))
    } else {
        // All items are composed eagerly; scrolling works only because the caller gives the panel
        // a bounded height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            contributionDetails.forEach { item ->
                ContributionFlowItem(item)
            }
        }
    }
}

@Composable
fun TodayPersonalContributionScreen(
    title: String,
    amount: Int,
    contributionDetails: List<ContributionFlow>,
    onBack: () -> Unit,
    isRefreshing: Boolean = false,
    canLoadMore: Boolean = true,
    errorMessage: String = "",
    onRefresh: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant)
    ) {
        topBar(title = title, onBackClick = onBack)
        // The activity leaves canLoadMore at its default of true, and all refresh state is
        // forwarded unchanged to ContributionRefreshContent, which wraps the content.
        ContributionRefreshContent(
            isRefreshing = isRefreshing,
            canLoadMore = canLoadMore,
            errorMessage = errorMessage,
            onRefresh = onRefresh
        ) {
            ScreenContent(title, amount, contributionDetails)
        }
    }
}

@Composable
private fun ScreenContent(
    title: String,
    amount: Int,
    contributionDetails: List<ContributionFlow>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp, vertical = 0.dp)
    ) {
        ContributionSummaryCard(title = title, amount = amount)
        // weight(1f, fill = false) lets the panel grow only to the height left under the summary
        // card. That bounded height is what lets its inner verticalScroll scroll, while short
        // lists keep their own smaller height.
        TodayPersonalContributionDetailPanel(
            contributionDetails = contributionDetails,
            modifier = Modifier.weight(1f, fill = false)
        )
    }
}

internal fun getTitleResId(period: String): Int {
    // Only the exact string "yesterday" selects the yesterday title; "today" or any other date
    // text falls back to the today title.
    return when (period) {
        "yesterday" -> R.string.mine_yesterday_personal
        else -> R.string.mine_today_personal
    }
}
