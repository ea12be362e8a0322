/*
 * Wraps a LazyColumn in PullToRefreshBox and watches the list layout to ask for the next page. A
 * derived flag records whether the last laid-out item is visible. An effect keyed on that flag,
 * the two load flags and the item count calls onLoadMore. The parent has to set isLoadingMore or
 * clear canLoadMore to stop repeated calls, because the effect runs again whenever any of these
 * keys changes.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 下拉刷新 + 上拉加载更多的列表。
 * 最后一项可见、canLoadMore 为 true 且不在加载中时调用 onLoadMore；isLoadingMore 时在末尾显示加载指示。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> RefreshList(
    items: List<T>,
    modifier: Modifier = Modifier,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    canLoadMore: Boolean = false,
    isLoadingMore: Boolean = false,
    onLoadMore: () -> Unit = {},
    key: ((T) -> Any)? = null,
    itemContent: @Composable (T) -> Unit,
) {
    val listState = rememberLazyListState()
    // derivedStateOf reads the layout on every scroll, but reachedEnd changes only when the
    // boolean flips, so scrolling alone doesn't restart the effect.
    val reachedEnd by remember {
        derivedStateOf {
            val info = listState.layoutInfo
            val lastVisible = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            // With 20 rows, a last visible index of 19 is at least 20 − 1, so the end is reached.
            // An empty list has a count of 0 and stays false. The loading footer counts as an item
            // while it is shown.
            info.totalItemsCount > 0 && lastVisible >= info.totalItemsCount - 1
        }
    }
    // items.size is a key so that when a page arrives while the end is still on screen, the check
    // runs again and can request one more page.
    LaunchedEffect(reachedEnd, canLoadMore, isLoadingMore, items.size) {
        if (reachedEnd && canLoadMore && !isLoadingMore && items.isNotEmpty()) onLoadMore()
    }
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
    ) {
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            // When key is null, LazyColumn keys items by position.
            items(items, key = key) { item -> itemContent(item) }
            // The footer is a separate item after the data, so the index traced above includes it.
            if (isLoadingMore) {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(12.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        loadingIndicator()
                    }
                }
            }
        }
    }
}
