package com.renvivo.vshare.ui.main

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.text.ProductFeedItemUi
import app.text.ProductFeedRow
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.FeedContainer
import com.renvivo.vshare.ad.NativeAdView
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.common.ui.AppImage

/**
 * Home tab: search bar, CMS sections, the platform tabs and the goods feed of the selected tab.
 * The feed asks for the next page when its last row comes into view.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HomePage(
    uiState: HomeUiState,
    onSearchClick: () -> Unit,
    onServiceClick: () -> Unit,
    onRefresh: () -> Unit,
    onPlatformSelected: (String) -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onCmsItemClick: (HomeCmsItem) -> Unit,
    onProductClick: (HomeProductUi) -> Unit,
    feedContainer: FeedContainer?,
    isAdEnabled: Boolean
) {
    val listState = rememberLazyListState()
    val productRows = remember(uiState.products) { uiState.products.chunked(2) }
    val reachedEnd by remember {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            last >= listState.layoutInfo.totalItemsCount - 2
        }
    }
    LaunchedEffect(reachedEnd, uiState.hasMore, productRows.size) {
        if (reachedEnd && uiState.hasMore && productRows.isNotEmpty()) onLoadMore()
    }
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        HomeSearchBar(uiState.searchPlaceholder, onSearchClick, onServiceClick)
        PullToRefreshBox(
            isRefreshing = uiState.isRefreshing,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize()
        ) {
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                if (uiState.configError.isNotBlank() && !uiState.hasAnyContent()) {
                    item { showErrorState(uiState.configError, onRetry) }
                }
                if (uiState.banners.isNotEmpty()) {
                    item { HomeBannerRow(uiState.banners, onCmsItemClick) }
                }
                if (uiState.quickEntries.isNotEmpty()) {
                    item { showCmsGrid(uiState.quickEntries, onCmsItemClick) }
                }
                if (uiState.flashItems.isNotEmpty() || uiState.promoItems.isNotEmpty()) {
                    item { showCmsGrid(uiState.flashItems + uiState.promoItems, onCmsItemClick) }
                }
                if (isAdEnabled) {
                    item {
                        NativeAdView(
                            adSceneType = AdSceneType.DEFAULT,
                            adTriggerType = AdTriggerType.HOME,
                            session = feedContainer
                        )
                    }
                }
                if (uiState.platformTabs.isNotEmpty()) {
                    item {
                        HomePlatformTabs(uiState.platformTabs, uiState.selectedPlatform, onPlatformSelected)
                    }
                }
                when {
                    uiState.isGoodsLoading && productRows.isEmpty() -> item { showStatusText(R.string.page_loading) }
                    uiState.goodsError.isNotBlank() && productRows.isEmpty() ->
                        item { showErrorState(uiState.goodsError, onRetry) }
                    productRows.isEmpty() -> item { showStatusText(R.string.load_data_empty) }
                    else -> {
                        items(productRows.size) { index ->
                            ProductFeedRow(
                                items = productRows[index],
                                itemMapper = { it.toFeedItem() },
                                onItemClick = onProductClick
                            )
                        }
                        item {
                            when {
                                uiState.isLoadingMore -> showStatusText(R.string.page_loading)
                                uiState.goodsError.isNotBlank() -> showErrorState(uiState.goodsError, onLoadMore)
                                !uiState.hasMore -> showStatusText(R.string.v11_home_no_more)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun HomeSearchBar(placeholder: String, onSearchClick: () -> Unit, onServiceClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            onClick = onSearchClick,
            modifier = Modifier.weight(1f).height(40.dp),
            shape = RoundedCornerShape(20.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(20.dp))
                Text(
                    text = placeholder.ifBlank { stringResource(R.string.home_search_placeholder) },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        IconButton(onClick = onServiceClick) {
            Icon(
                painter = painterResource(R.drawable.ic_customer_service),
                contentDescription = stringResource(R.string.v11_home_service),
                modifier = Modifier.size(26.dp)
            )
        }
    }
}

@Composable
private fun HomeBannerRow(items: List<HomeCmsItem>, onClick: (HomeCmsItem) -> Unit) {
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        items(items) { item ->
            Surface(
                onClick = { onClick(item) },
                modifier = Modifier.padding(start = 12.dp).width(300.dp).height(120.dp),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.primaryContainer
            ) {
                if (item.imageUrl.isNotBlank()) {
                    AppImage(data = item.imageUrl, contentDescription = item.title, modifier = Modifier.fillMaxSize())
                } else {
                    Box(contentAlignment = Alignment.Center) {
                        Text(text = item.displayTitle(), style = MaterialTheme.typography.titleMedium)
                    }
                }
            }
        }
    }
}

/**
 * CMS entries in rows of five; an entry shows its remote image, else its local image, with the
 * title below.
 */
@Composable
internal fun showCmsGrid(items: List<HomeCmsItem>, onClick: (HomeCmsItem) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        items.chunked(5).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth()) {
                row.forEach { item ->
                    Column(
                        modifier = Modifier.weight(1f).clickable { onClick(item) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val image: Any? = item.imageUrl.ifBlank { null } ?: item.imageRes
                        if (image != null) {
                            AppImage(data = image, contentDescription = null, modifier = Modifier.size(44.dp), cornerRadius = 8.dp)
                        }
                        Text(
                            text = item.displayTitle(),
                            style = MaterialTheme.typography.labelSmall,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
                repeat(5 - row.size) { Spacer(modifier = Modifier.weight(1f)) }
            }
        }
    }
}

@Composable
private fun HomePlatformTabs(tabs: List<HomePlatformTab>, selected: String, onSelect: (String) -> Unit) {
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        items(tabs) { tab ->
            val isSelected = tab.platform == selected
            TextButton(onClick = { onSelect(tab.platform) }) {
                Text(
                    text = tab.titleRes?.let { stringResource(it) } ?: tab.title,
                    color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    style = if (isSelected) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Two products per row, as in the feed.
 */
@Composable
internal fun showProductSection(products: List<HomeProductUi>, onClick: (HomeProductUi) -> Unit) {
    Column {
        products.chunked(2).forEach { row ->
            ProductFeedRow(items = row, itemMapper = { it.toFeedItem() }, onItemClick = onClick)
        }
    }
}

@Composable
internal fun showStatusText(@StringRes textRes: Int) {
    Text(
        text = stringResource(textRes),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
internal fun showErrorState(text: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        TextButton(onClick = onRetry) { Text(stringResource(R.string.message_retry)) }
    }
}

@Composable
private fun HomeCmsItem.displayTitle(): String = titleRes?.let { stringResource(it) } ?: title

private fun HomeProductUi.toFeedItem(): ProductFeedItemUi = ProductFeedItemUi(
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
