package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.topBar
import contribution.ContributionFlow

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
    // An empty list shows the compact empty message instead of an empty scrolling column.
    if (contributionDetails.isEmpty()) {
        MineCompactEmpty(stringResource(R.string.empty_no_data))
    } else {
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
        topBar(title = title, onBack = onBack)
        // The summary card and the list are drawn inside this wrapper, which receives the refresh,
        // load-more and error state.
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
        // Weight with fill = false lets the panel take only the height it needs, capped at the
        // space left below the summary card, so a long list scrolls inside the panel.
        TodayPersonalContributionDetailPanel(
            contributionDetails = contributionDetails,
            modifier = Modifier.weight(1f, fill = false)
        )
    }
}

/**
 * Only "yesterday" selects the yesterday title; any other value, unknown ones included, falls back
 * to today.
 */
private fun getTitleResId(period: String): Int {
    return when (period) {
        "yesterday" -> R.string.mine_yesterday_personal
        else -> R.string.mine_today_personal
    }
}
