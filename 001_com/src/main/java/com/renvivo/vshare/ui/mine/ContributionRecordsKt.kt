/*
 * Renders the contribution records screen in Jetpack Compose: a top bar, then a load-state
 * container that, once an overview is present, shows a scrolling column with a section header, a
 * tabbed panel of records and a footer. Data flows down from ContributionRecordsUiState, and tab,
 * back, refresh and load-more events flow back up through callbacks. The active tab comes from
 * comparing selectedType against the literal keys "personal" and "team". The record list shows
 * either an empty placeholder or one item per entry in state.items. A selected tab is coloured
 * with a shared green resource, with the theme primary as its fallback.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.color.previewSafeColorResource
import com.renvivo.vshare.R
import com.renvivo.vshare.common.R.color
import com.renvivo.vshare.common.ui.AppDivider
import com.renvivo.vshare.common.ui.topBar

/**
 * The screen does not keep the selected tab itself, so the highlight only moves if the caller
 * passes back the key it received through onTabSelected as selectedType; onRefresh and onLoadMore
 * default to no-ops.
 */
@Composable
internal fun ContributionRecordsScreen(
    state: ContributionRecordsUiState,
    selectedType: String,
    pageSize: Int,
    onTabSelected: (String) -> Unit,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit = {},
    onLoadMore: () -> Unit = {},
) {
    // The page fills the screen in surfaceVariant so that the panel, drawn in the surface colour,
    // stands out against it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        topBar(
            title = stringResource(R.string.contribution_pending_title),
            onBackClick = onBackClick,
        )
        // Shared loading / error wrapper; the content is shown once data is available
        MineLoadStateContainer(
            state.loading,
            state.overview != null,
            state.message,
            onRefresh,
        ) {
            // Header, panel and footer share one scroll state, so they scroll together as a single
            // page.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The header shows the same title string as the top bar and also receives
                // pageSize.
                MineSectionHeader(
                    stringResource(R.string.contribution_pending_title),
                    pageSize,
                )
                ContributionRecordPanel(
                    state = state,
                    selectedType = selectedType,
                    onTabSelected = onTabSelected,
                )
                // In this file, onLoadMore is handed only to the footer, so the request for more
                // records can only start there.
                ContributionRecordsFooter(
                    state,
                    onLoadMore,
                )
            }
        }
    }
}

@Composable
private fun ContributionRecordPanel(
    state: ContributionRecordsUiState,
    selectedType: String,
    onTabSelected: (String) -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            ContributionTabs(
                selectedType = selectedType,
                onTabSelected = onTabSelected,
            )
            AppDivider()
            ContributionListContent(state = state)
        }
    }
}

@Composable
private fun ContributionTabs(
    selectedType: String,
    onTabSelected: (String) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // Each tab has weight 1f, so the two split the row equally. The key sent to onTabSelected
        // is the same literal compared with selectedType, so changing one means changing the
        // other. Any other selectedType value leaves both tabs unselected.
        ContributionTab(
            text = stringResource(R.string.contribution_tab_personal),
            selected = selectedType == "personal",
            modifier = Modifier.weight(1f),
            onClick = {
                onTabSelected("personal")
            },
        )
        ContributionTab(
            text = stringResource(R.string.contribution_tab_team),
            selected = selectedType == "team",
            modifier = Modifier.weight(1f),
            onClick = {
                onTabSelected("team")
            },
        )
    }
}

@Composable
private fun ContributionTab(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Using the Surface overload with onClick makes the whole tab area respond to taps, not just
    // the text.
    Surface(
        onClick = onClick,
        modifier = modifier,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = text,
                color = if (selected) {
                    contributionGreen()
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The 32x4 dp indicator is laid out even when the tab is unselected, drawn in the
            // surface colour. Its height therefore stays the same and the text does not shift when
            // the selection changes.
            Box(
                modifier = Modifier
                    .width(32.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(
                        if (selected) contributionGreen() else MaterialTheme.colorScheme.surface,
                    ),
            )
        }
    }
}

@Composable
private fun ContributionListContent(
    state: ContributionRecordsUiState,
) {
    when {
        // The check looks only at items. An overview with no records therefore shows the no-data
        // placeholder inside the panel.
        state.items.isEmpty() -> {
            MineCompactEmpty(stringResource(R.string.empty_no_data))
        }

        else -> {
            // Every record is composed at once in a plain loop inside the scrolling column, with
            // no lazy list and no keys.
            state.items.forEach { flow ->
                ContributionFlowItem(
                    item = flow,
                )
            }
        }
    }
}

/**
 * The green is resolved through previewSafeColorResource, with the theme primary passed as the
 * fallback. The tab text and the indicator both call this, so their colours always match.
 */
@Composable
private fun contributionGreen(): Color = previewSafeColorResource(
    color.mineButtonGreen,
    MaterialTheme.colorScheme.primary,
)
