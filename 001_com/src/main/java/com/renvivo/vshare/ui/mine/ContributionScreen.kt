/*
 * Builds the team-contribution screen: a top bar above a refreshable area that holds a summary
 * card and a detail panel listing contribution flows. The screen passes its loading flag, action
 * text and action callback into ContributionRefreshContent. The panel shows a compact empty
 * message for an empty list, or else one ContributionFlowItem per entry. getTeamTitleRes picks the
 * yesterday or today team title resource from a title key.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.topBar
import contribution.ContributionFlow

@Composable
fun TodayTeamContributionDetailPanel(
    list: List<ContributionFlow>,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface
    ) {
        // An empty list shows the "no data" message in place of an empty column.
        if (list.isEmpty()) {
            MineCompactEmpty(stringResource(R.string.empty_no_data))
        } else {
            // fillMaxSize takes the height the caller allows, and verticalScroll lets a longer
            // list scroll inside that height rather than overflow it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                list.forEach { item ->
                    ContributionFlowItem(item = item)
                }
            }
        }
    }
}

@Composable
fun TodayTeamContributionScreen(
    title: String,
    count: Int,
    list: List<ContributionFlow>,
    onBack: () -> Unit,
    isLoading: Boolean = false,
    showBoost: Boolean = true,
    actionText: String = "",
    onAction: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant)
    ) {
        topBar(title = title, onBackClick = onBack)
        // isLoading becomes the refreshing flag, actionText the error message, and onAction the
        // refresh callback.
        ContributionRefreshContent(
            isRefreshing = isLoading,
            errorMessage = actionText,
            onRefresh = onAction
        ) {
            Column(modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp)) {
                ContributionSummaryCard(title = title, amount = count)
                // weight(1f, fill = false) caps the panel at the height left below the summary
                // card without forcing it to fill that space, so a short list stays compact and a
                // long one scrolls while the card stays visible.
                TodayTeamContributionDetailPanel(
                    list = list,
                    modifier = Modifier.weight(1f, fill = false)
                )
            }
        }
    }
}

/**
 * Only the exact string "yesterday" selects the yesterday title; any other value, including
 * "Yesterday" or an empty string, falls back to the today title.
 */
internal fun getTeamTitleRes(title: String): Int {
    return if (title == "yesterday") R.string.mine_yesterday_team else R.string.mine_today_team
}
