/*
 * Shared composables for the contribution record screens, all stateless: data comes in as
 * parameters and every action goes back through a callback. MineLoadStateContainer turns the
 * loading flag, data presence and message into a PageState for StateLayout, which shows either a
 * full-page loading or error view or the content. The exchangeable records screen chains a top
 * bar, that container, a section header, the flow rows and a footer. The footer picks a spinner, a
 * tap-to-load-more line or a no-more line from the same records state. ContributionRefreshContent
 * is a lighter wrapper that lays a spinner over the content and puts a tappable error line above
 * it.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.ui.StateLayout
import com.renvivo.vshare.common.ui.topBar
import contribution.ContributionFlow

/**
 * Today's contribution pages: the content with a loading mark on top and, when a load failed, the
 * message as a tappable line that loads again. The day's list is loaded whole, so canLoadMore
 * changes nothing here.
 */
@Composable
fun ContributionRefreshContent(
    isRefreshing: Boolean,
    canLoadMore: Boolean = false,
    errorMessage: String,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The Box lets the spinner sit centred over the content instead of pushing it down.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Tapping the error line runs onRefresh while the content stays visible below it.
            if (errorMessage.isNotBlank()) {
                Text(
                    text = errorMessage,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onRefresh)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
            content()
        }
        if (isRefreshing) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

/** The day's total under the page title. */
@Composable
fun ContributionSummaryCard(title: String, amount: Int) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                text = amount.toString(),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
    }
}

/** One contribution flow: where it came from, when, and the signed amount. */
@Composable
fun ContributionFlowItem(item: ContributionFlow) {
    // The title falls back to the remark when no nickname is set. The note shows the remark only
    // when the nickname is the title, so the remark never appears twice. Amount 5 becomes "+5" and
    // is highlighted; 0 stays "0" and -3 stays "-3", neither highlighted.
    MineRecordRow(
        title = item.sourceNickname.ifBlank { item.remark },
        subtitle = item.createTime,
        value = if (item.amount > 0) "+${item.amount}" else item.amount.toString(),
        highlighted = item.amount > 0,
        note = if (item.sourceNickname.isBlank()) "" else item.remark,
    )
}

/** The contribution coin shown beside contribution amounts. */
@Composable
fun ContributionCoinIcon(size: Dp) {
    Image(
        painter = painterResource(R.drawable.ic_sign_coin),
        contentDescription = null,
        modifier = Modifier.size(size),
    )
}

/**
 * Loading or error over the whole page only while no data is held; once [hasData] the content
 * stays and a reload runs behind it.
 */
@Composable
fun MineLoadStateContainer(
    loading: Boolean,
    hasData: Boolean,
    message: String,
    onRetry: () -> Unit,
    content: @Composable () -> Unit,
) {
    // hasData is checked first, so held content stays on screen during a reload or after a failed
    // one. Loading comes next, then the error. With nothing loaded, no loading and no message, the
    // content is shown as it is.
    val pageState = when {
        hasData -> PageState.ContentState
        loading -> PageState.LoadingState
        message.isNotBlank() -> PageState.ErrorState(message)
        else -> PageState.ContentState
    }
    StateLayout(
        state = pageState,
        modifier = Modifier.fillMaxSize(),
        errorText = message,
        onRetry = onRetry,
    ) {
        content()
    }
}

/** A section title with its amount on the page background. */
@Composable
fun MineSectionHeader(title: String, amount: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = amount.toString(),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
        )
    }
}

/**
 * Under a record list: a spinner while the next page loads, a tappable "load more" line while more
 * pages exist, otherwise the no-more line once items are shown.
 */
@Composable
fun ContributionRecordsFooter(state: ContributionRecordsUiState, onLoadMore: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // loadingMore is checked before hasMore, so the spinner replaces the load-more line while
        // a page is in flight. With no items and no further pages, the footer stays empty.
        when {
            state.loadingMore -> CircularProgressIndicator()
            // Loading the next page here needs a tap; nothing triggers onLoadMore from scrolling.
            state.hasMore -> Text(
                text = stringResource(R.string.v11_product_search_auto_load),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.clickable(onClick = onLoadMore),
            )
            state.items.isNotEmpty() -> Text(
                text = stringResource(R.string.v11_home_no_more),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** The exchangeable contribution records: the exchangeable total, then the flows page by page. */
@Composable
fun ExchangeableContributionRecordsScreenInvoke(
    state: ContributionRecordsUiState,
    onBackClick: () -> Unit,
    onReload: () -> Unit,
    onLoadMore: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
    ) {
        topBar(title = stringResource(R.string.contribution_exchangeable_title), onBackClick = onBackClick)
        // Only a non-null overview counts as data. Flow items without an overview still let a load
        // cover the whole page.
        MineLoadStateContainer(state.loading, state.overview != null, state.message, onReload) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 8.dp),
            ) {
                // The amount falls back to 0 when the overview is null, which the container's
                // final branch can still show.
                MineSectionHeader(
                    stringResource(R.string.contribution_exchangeable_title),
                    state.overview?.exchangeableAmount ?: 0,
                )
                Surface(shape = MaterialTheme.shapes.medium, color = MaterialTheme.colorScheme.surface) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // An empty list shows a compact placeholder inside the card instead of
                        // leaving it blank.
                        if (state.items.isEmpty()) {
                            MineCompactEmpty(stringResource(R.string.empty_no_data))
                        } else {
                            // The flows sit in a verticalScroll Column, not a lazy list, so every
                            // loaded item is composed at once.
                            state.items.forEach { ContributionFlowItem(item = it) }
                        }
                    }
                }
                ContributionRecordsFooter(state, onLoadMore)
            }
        }
    }
}
