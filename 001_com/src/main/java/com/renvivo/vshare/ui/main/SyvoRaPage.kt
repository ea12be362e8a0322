/*
 * Draws the local-life tab from one SyvoRaUiState snapshot and passes every user action up through
 * callbacks; nothing here changes the state itself. A fixed header row holds the city picker and
 * the search entry. Below it, a pull-to-refresh LazyColumn stacks optional sections: the location
 * retry panel, the activity carousel, the brand grid and the native ad. Then come the category and
 * sort selectors and finally either the service list or a single status row. Paging is driven by
 * scroll position: a derived reachedEnd flag feeds an effect that calls onLoadMore, and a counter
 * in the state asks for a jump back to the top. The smaller composables below draw the brand grid,
 * service rows, hints and retry buttons.
 */
package com.renvivo.vshare.ui.main

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.FeedContainer
import com.renvivo.vshare.ad.NativeAdView
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.common.ui.AppImage

/**
 * Local-life tab: city and search bar, activity and brand entries, category and sort choice and
 * the service list of the current query.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SyvoRaPage(
    state: SyvoRaUiState,
    onSearchClick: () -> Unit,
    onRefresh: () -> Unit,
    onLocateClick: () -> Unit,
    onCategorySelect: (String) -> Unit,
    onSortChange: (LocalSortField) -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onCmsItemClick: (LocalCmsItemUi) -> Unit,
    onServiceClick: (LocalServiceUi) -> Unit,
    feedContainer: FeedContainer?,
    isAdEnabled: Boolean
) {
    // One list state is shared by the LazyColumn, the end-of-list check and the scroll-to-top
    // effect, so all three see the same scroll position.
    val listState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // frame. The threshold counts every LazyColumn item, including the header sections and the
    // footer. For example, with 20 items in total, a last visible index of 18 gives 18 >= 18,
    // which is true. An empty list gives 0 >= -2, which is also true, so the caller must guard
    // that case.
    val reachedEnd by remember {
        derivedStateOf {
            // With no visible item the index falls back to 0.
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            last >= listState.layoutInfo.totalItemsCount - 2
        }
    }
    // services.size is a key so that when a page arrives and the list is still at its end, the
    // effect runs again and can ask for the next page. The isNotEmpty check keeps the empty-list
    // case of reachedEnd from starting a load-more before the first page exists.
    LaunchedEffect(reachedEnd, state.hasMore, state.services.size) {
        if (reachedEnd && state.hasMore && state.services.isNotEmpty()) onLoadMore()
    }
    // The request works as a counter. Each new value relaunches the effect, and 0 means no
    // request. Setting the same value twice does not scroll a second time, because the key has not
    // changed.
    LaunchedEffect(state.pageTopScrollRequest) {
        if (state.pageTopScrollRequest > 0) listState.scrollToItem(0)
    }
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 96dp width keeps the search box's share of the row stable; long city names
            // are cut with an ellipsis instead.
            Row(
                modifier = Modifier.clickable(onClick = onLocateClick).width(96.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Default.LocationOn, contentDescription = null, modifier = Modifier.size(18.dp))
                Text(
                    text = state.cityName,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Surface(
                onClick = onSearchClick,
                modifier = Modifier.weight(1f).height(40.dp),
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.surface
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    SyvoRaPageSingletons.searchBarLambda()
                }
            }
        }
        // The refresh indicator follows state.isRefreshing only. onRefresh just reports the
        // gesture, so the caller must set and later clear that flag.
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize()
        ) {
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                // This panel shows only when no location is held and a home error message exists.
                // Retry reloads, and the second button runs onLocateClick to locate again.
                if (state.location == null && state.homeErrorMessage.isNotBlank()) {
                    item { SyvoRaRetryPanel(onRetryClick = onRetry, onSecondaryClick = onLocateClick) }
                }
                if (state.activityCards.isNotEmpty()) {
                    item {
                        LazyRow(
                            modifier = Modifier.padding(vertical = 6.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // A blank imageUrl turns into null, so the elvis falls back to the
                            // bundled imageRes. A non-blank URL always wins.
                            items(state.activityCards) { card ->
                                AppImage(
                                    data = card.imageUrl.ifBlank { null } ?: card.imageRes,
                                    contentDescription = card.title,
                                    modifier = Modifier
                                        .padding(start = 12.dp)
                                        .width(160.dp)
                                        .height(72.dp)
                                        .clickable { onCmsItemClick(card) },
                                    cornerRadius = 8.dp
                                )
                            }
                        }
                    }
                }
                if (state.brandIcons.isNotEmpty()) {
                    item { SyvoRaBrandGrid(state.brandIcons, onCmsItemClick) }
                }
                // The ad slot is its own list item, so turning ads on or off shifts the index of
                // everything below it.
                if (isAdEnabled) {
                    item {
                        NativeAdView(
                            adSceneType = AdSceneType.DEFAULT,
                            adTriggerType = AdTriggerType.LOCAL_LIFE,
                            session = feedContainer
                        )
                    }
                }
                item {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // A category counts as selected when its categoryCode equals
                        // state.selectedCategoryCode. The label uses the string resource when
                        // titleRes is set, otherwise the plain title.
                        items(state.categories) { category ->
                            val selected = category.categoryCode == state.selectedCategoryCode
                            TextButton(onClick = { onCategorySelect(category.categoryCode) }) {
                                Text(
                                    text = category.titleRes?.let { stringResource(it) } ?: category.title,
                                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                                    style = if (selected) MaterialTheme.typography.titleSmall else MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                }
                item {
                    Row(modifier = Modifier.padding(horizontal = 8.dp)) {
                        // One button is drawn for each LocalSortField entry, in declaration order.
                        // Only the selected field that supportsDirection gets an arrow. For
                        // example, a selected field with descending true shows its title plus "
                        // ↓", and every other field shows the bare title.
                        LocalSortField.entries.forEach { field ->
                            val selected = state.sortField == field
                            val arrow = if (selected && field.supportsDirection) {
                                if (state.descending) " ↓" else " ↑"
                            } else {
                                ""
                            }
                            // Only the tapped field is passed on; whether a repeat tap flips the
                            // direction is up to the caller.
                            TextButton(onClick = { onSortChange(field) }) {
                                Text(
                                    text = stringResource(field.titleRes) + arrow,
                                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                }
                when {
                    // The branch order matters. The loading hint and the error button appear only
                    // while no services are held, so a failed or running load-more keeps the list
                    // on screen. Without loading or an error, an empty list shows the empty hint.
                    state.isServicesLoading && state.services.isEmpty() ->
                        item { SyvoRaStatusHint(R.string.page_loading) }
                    state.servicesErrorMessage.isNotBlank() && state.services.isEmpty() ->
                        item { SyvoRaActionButton(text = state.servicesErrorMessage, onClick = onRetry) }
                    state.services.isEmpty() -> item { SyvoRaStatusHint(R.string.load_data_empty) }
                    else -> {
                        items(state.services) { service -> SyvoRaServiceRow(service, onServiceClick) }
                        // The footer is always added, even when neither case matches and it stays
                        // empty, so it always counts in totalItemsCount for the reachedEnd check.
                        item {
                            when {
                                state.isLoadingMore -> SyvoRaStatusHint(R.string.page_loading)
                                !state.hasMore -> SyvoRaStatusHint(R.string.v11_home_no_more)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays the brand entries out in rows of five equal-width cells, each opening its item through
 * onClick.
 */
@Composable
private fun SyvoRaBrandGrid(items: List<LocalCmsItemUi>, onClick: (LocalCmsItemUi) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // chunked(5) splits the list into rows; for example, 7 brands become a row of 5 and a row
        // of 2.
        items.chunked(5).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth()) {
                row.forEach { item ->
                    Column(
                        modifier = Modifier.weight(1f).clickable { onClick(item) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        AppImage(
                            data = item.imageUrl.ifBlank { null } ?: item.imageRes,
                            contentDescription = null,
                            modifier = Modifier.size(44.dp),
                            cornerRadius = 22.dp
                        )
                        Text(
                            text = item.titleRes?.let { stringResource(it) } ?: item.title,
                            style = MaterialTheme.typography.labelSmall,
                            maxLines = 1
                        )
                    }
                }
                // Weighted spacers fill the unused cells so a short row keeps the same column
                // widths; a row of 2 gets 3 spacers.
                repeat(5 - row.size) { Spacer(modifier = Modifier.weight(1f)) }
            }
        }
    }
}

/**
 * One tappable service card: an image, a title of up to two lines, an optional sales line and a
 * price row with optional original price and commission.
 */
@Composable
private fun SyvoRaServiceRow(service: LocalServiceUi, onClick: (LocalServiceUi) -> Unit) {
    Surface(
        onClick = { onClick(service) },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 5.dp),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Row(modifier = Modifier.padding(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            AppImage(
                data = service.imageUrl.ifBlank { null } ?: service.imageRes,
                contentDescription = null,
                modifier = Modifier.size(88.dp),
                cornerRadius = 8.dp
            )
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = service.titleRes?.let { stringResource(it) } ?: service.title,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                // The sales line is left out entirely when salesText is blank.
                if (service.salesText.isNotBlank()) {
                    Text(
                        text = stringResource(R.string.v11_local_sales_format, service.salesText),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The price is always formatted, even when priceText is blank; only the
                    // original price and the commission are optional.
                    Text(
                        text = stringResource(R.string.v11_home_price_format, service.priceText),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.error
                    )
                    if (service.originalText.isNotBlank()) {
                        Text(
                            text = stringResource(R.string.v11_home_original_price_format, service.originalText),
                            style = MaterialTheme.typography.labelSmall,
                            textDecoration = TextDecoration.LineThrough,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    if (service.commissionText.isNotBlank()) {
                        Text(
                            text = stringResource(R.string.v11_local_commission_tag) + service.commissionText,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun SyvoRaStatusHint(@StringRes textRes: Int) {
    Text(
        text = stringResource(textRes),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Shown when locating failed: retry the load, or locate again.
 */
@Composable
internal fun SyvoRaRetryPanel(onRetryClick: () -> Unit, onSecondaryClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = stringResource(R.string.v103_local_location_failed),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Passing a plain Modifier overrides the fillMaxWidth default, so the retry button
            // sits beside the outlined button instead of taking the whole row.
            SyvoRaActionButton(text = stringResource(R.string.message_retry), onClick = onRetryClick, modifier = Modifier)
            OutlinedButton(onClick = onSecondaryClick) { Text(stringResource(R.string.local_locate_again)) }
        }
    }
}

@Composable
internal fun SyvoRaActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier.fillMaxWidth()) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text = text, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
    }
}
