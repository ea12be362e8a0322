/*
 * Builds the product search page: a search bar whose text is local saveable state, then either the
 * search history or the results of the current query. The typed query stays here and leaves only
 * through onSearch, while the state's keyword flows back into the field whenever it changes. The
 * results part splits products into rows of two and watches the scroll position to ask for more
 * near the end. It then shows exactly one body: the auth prompt, loading, an error, the empty
 * result or the product rows. The remaining functions build pieces of that body, plus a helper
 * that tries auth targets in order and a mapper to the shared feed item.
 */
package com.renvivo.vshare.ui.search

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.text.ProductFeedItemUi
import app.util.JumpUtils
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.BannerAdView
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType

/**
 * Product search: the keyword bar, the history before the first search, then the platform tabs,
 * sort choice and the results of the current query.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun showProductSearchScreen(
    uiState: ProductSearchUiState,
    keyword: String,
    onBack: () -> Unit,
    onSearch: (String) -> Unit,
    onSwitchPlatform: (String) -> Unit,
    onChangeSort: (ProductSearchSort) -> Unit,
    onLoadMore: () -> Unit,
    onSubmitSearch: () -> Unit,
    onClearSearchHistory: () -> Unit,
    onJump: () -> Unit,
    onProductClick: (ProductSearchItemUi) -> Unit,
    showProductPage: Boolean
) {
    // Seeded from keyword only on first composition. rememberSaveable then keeps the user's text
    // across recreation, so a later change to the keyword parameter alone does not replace it.
    var query by rememberSaveable { mutableStateOf(keyword) }
    // Keyed on uiState.keyword: each time it changes to a non-blank value, the field shows that
    // value. A blank keyword leaves the user's text as it is.
    LaunchedEffect(uiState.keyword) {
        if (uiState.keyword.isNotBlank()) query = uiState.keyword
    }
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.v103_goods_detail_back_desc))
            }
            // The IME search key and the button both send the text exactly as typed, untrimmed.
            // Typing alone never starts a search.
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.weight(1f),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.product_search_hint)) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch(query) })
            )
            Button(onClick = { onSearch(query) }, modifier = Modifier.padding(start = 6.dp)) {
                searchActionLabel()
            }
        }
        // Before the first search, only the history is shown, or nothing when the history is
        // empty. return@Column ends the column there, so neither the ad nor the results render.
        if (!uiState.hasSearched) {
            if (uiState.histories.isNotEmpty()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.v11_local_search_history_title),
                        style = MaterialTheme.typography.titleSmall,
                        modifier = Modifier.weight(1f)
                    )
                    IconButton(onClick = onClearSearchHistory) { historyClearIcon() }
                }
                FlowRow(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Tapping a history chip fills the field with that text and searches it at
                    // once.
                    uiState.histories.forEach { history ->
                        Surface(
                            onClick = {
                                query = history
                                onSearch(history)
                            },
                            shape = RoundedCornerShape(14.dp),
                            color = MaterialTheme.colorScheme.surfaceVariant
                        ) {
                            Text(
                                text = history,
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
            return@Column
        }
        // The banner ad sits above the results only when the caller passes showProductPage as
        // true.
        if (showProductPage) {
            BannerAdView(adSceneType = AdSceneType.DEFAULT, adTriggerType = AdTriggerType.PRODUCT_SEARCH_RESULT)
        }
        showProductSearchResult(
            state = uiState,
            onSwitchPlatform = onSwitchPlatform,
            onSortChange = onChangeSort,
            onLoadMore = onLoadMore,
            onRetry = onSubmitSearch,
            onJump = onJump,
            onProductClick = onProductClick
        )
    }
}

@Composable
internal fun showProductSearchResult(
    state: ProductSearchUiState,
    onSwitchPlatform: (String) -> Unit,
    onSortChange: (ProductSearchSort) -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onJump: () -> Unit,
    onProductClick: (ProductSearchItemUi) -> Unit
) {
    // Products are grouped in rows of two; an odd count leaves one item in the last row, so 5
    // products give 3 rows. The rows are rebuilt only when the products list changes.
    val rows = remember(state.products) { state.products.chunked(2) }
    val listState = rememberLazyListState()
    // derivedStateOf turns the changing layout info into a boolean that changes only when the
    // threshold is crossed, so scrolling does not recompose this function on every frame. With an
    // empty list, 0 >= -2 reads as true.
    val reachedEnd by remember {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            last >= listState.layoutInfo.totalItemsCount - 2
        }
    }
    // rows.size is a key so that the effect runs again after a page arrives while the list is
    // still at its end, which loads the next page. Empty rows never trigger a load, so the first
    // page comes only from the search itself.
    LaunchedEffect(reachedEnd, state.hasMore, rows.size) {
        if (reachedEnd && state.hasMore && rows.isNotEmpty()) onLoadMore()
    }
    Column {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            items(state.platformTabs) { tab ->
                val selected = tab.platform == state.selectedPlatform
                TextButton(onClick = { onSwitchPlatform(tab.platform) }) {
                    Text(
                        text = tab.title,
                        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                        style = if (selected) MaterialTheme.typography.titleSmall else MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        Row(modifier = Modifier.padding(horizontal = 8.dp)) {
            // One button per sort value, in declaration order. Only a selected Price sort shows an
            // arrow, ↓ when descending and ↑ otherwise.
            ProductSearchSort.entries.forEach { sort ->
                val selected = sort == state.sort
                val arrow = if (selected && sort == ProductSearchSort.Price) {
                    if (state.descending) " ↓" else " ↑"
                } else {
                    ""
                }
                TextButton(onClick = { onSortChange(sort) }) {
                    Text(
                        text = stringResource(sort.titleRes) + arrow,
                        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
        // Exactly one branch applies, checked in this order. An auth requirement hides everything
        // else. Loading and error count only while there are no rows, so a slow or failed next
        // page keeps the products already shown.
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            when {
                state.pddAuthRequired -> item { showPddAuthState(isLoading = state.pddAuthLoading, onAuth = onJump) }
                state.isLoading && rows.isEmpty() -> item(content = pageLoadingItem)
                state.errorMessage.isNotBlank() && rows.isEmpty() ->
                    item { showSearchErrorState(message = state.errorMessage, onRetry = onRetry) }
                rows.isEmpty() -> item(content = emptyResultItem)
                else -> {
                    // Each lazy item is one row of two products, found by its index into rows.
                    items(rows.size) { index ->
                        ProductSearchListItemsContent(rows, onProductClick).invoke(this, index)
                    }
                    // The footer shows loading while a next page loads, the no-more text once
                    // hasMore is false, and otherwise nothing. It counts in totalItemsCount, so
                    // with n rows the end threshold n + 1 - 2 is met as soon as the last row
                    // (index n - 1) is visible.
                    item {
                        when {
                            state.isLoadingMore -> showSearchStatusText(R.string.page_loading)
                            !state.hasMore -> showSearchStatusText(R.string.v11_home_no_more)
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun showSearchStatusText(@StringRes textRes: Int) {
    // A centred status line, used here as the list footer.
    Text(
        text = stringResource(textRes),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
internal fun showSearchErrorState(message: String, onRetry: () -> Unit) {
    // The message is shown as given. The result list reaches this only with a non-blank message
    // and no rows.
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = message, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        TextButton(onClick = onRetry) { Text(stringResource(R.string.message_retry)) }
    }
}

/** Pinduoduo asks for authorization before it answers searches; the button opens it. */
@Composable
internal fun showPddAuthState(isLoading: Boolean, onAuth: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = stringResource(R.string.product_search_pdd_auth),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // While authorization is loading, the button is disabled and its label switches to the
        // loading text.
        Button(onClick = onAuth, enabled = !isLoading) {
            Text(stringResource(if (isLoading) R.string.page_loading else R.string.goods_detail_go_auth))
        }
    }
}

/**
 * Tries the authorization targets in order and reports whether one of them opened outside the app.
 */
internal fun nativeLoadPddAuthUrl(auth: ProductSearchPddAuthUi, context: Context): Boolean {
    // any stops at the first target that opens, so later targets are tried only if earlier ones
    // fail. An empty target list gives false.
    return auth.nonBlankTargets.any { target -> JumpUtils.jumpExternalOnly(target, context) }
}

/**
 * Copies the ten display fields by name into the shared ProductFeedItemUi.
 */
internal fun ProductSearchItemUi.toProductFeedItem(): ProductFeedItemUi = ProductFeedItemUi(
    platform = platform,
    title = title,
    titleRes = titleRes,
    imageUrl = imageUrl,
    imageRes = imageRes,
    priceText = priceText,
    originalPriceText = originalPriceText,
    salesText = salesText,
    couponText = couponText,
    commissionText = commissionText
)
