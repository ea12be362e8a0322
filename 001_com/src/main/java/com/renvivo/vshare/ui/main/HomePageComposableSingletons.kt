/*
 * Collects composable lambdas for home-page list placeholders and previews, each held as a
 * property of a Kotlin object so every read returns the same lambda instance. Each lambda only
 * calls a private composable that passes fixed string resources or sample data from initialState,
 * defaultQuickEntries and defaultProducts into the shared home-page helpers. Every click, retry
 * and refresh callback handed over is empty, so these renderings react to no input.
 */
package com.renvivo.vshare.ui.main

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R.string
import com.renvivo.vshare.common.R.color
import app.color.previewSafePrimaryColor as themeColor

/**
 * 以初始 UI State 渲染首页，所有回调均为空实现。
 */
@Composable
private fun homePageContent() {
    // Renders initialState() with no-op callbacks, so search, service, refresh and tab taps do
    // nothing here.
    HomePage(
        uiState = initialState(),
        onSearchClick = {},
        onServiceClick = {},
        onRefresh = {},
        onPlatformSelected = {},
        onLoadMore = {},
        onRetry = {},
        onCmsItemClick = {},
        onProductClick = {},
        feedContainer = null,
        isAdEnabled = false
    )
}

/**
 * Compose 编译产物（SingletonLambdaN）。
 *
 * 用于复用 lambda 对象，避免每次重组创建新实例。
 */
@Suppress("ComposableLambdaParameterNaming", "unused")
internal object HomePageComposableSingletons {
    /**
     * loadingItem and pageLoadingItem both end up showing the page_loading text, so either gives
     * the same loading row.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit =
        { lazyLoadingItem() }
    val pageLoadingItem: @Composable LazyItemScope.() -> Unit =
        { lazyPageLoadingItem() }
    val emptyItem: @Composable LazyItemScope.() -> Unit =
        { lazyEmptyItem() }
    val flashActionLabel: @Composable () -> Unit =
        { flashAction() }
    val homePagePreview: @Composable () -> Unit =
        { homePageContent() }
    val cmsGridPreview: @Composable () -> Unit =
        { cmsGrid() }
    val productSectionPreview: @Composable () -> Unit =
        { productSection() }
    val emptyStatePreview: @Composable () -> Unit =
        { emptyState() }
    val errorStatePreview: @Composable () -> Unit =
        { errorState() }


    /**
     * These functions are declared on LazyItemScope to match the item-lambda types above, so they
     * can only run inside a lazy list item.
     */
    @Composable
private fun LazyItemScope.lazyLoadingItem() {
        // 显示加载文案。
        showStatusText(string.page_loading)
    }

@Composable
private fun LazyItemScope.lazyPageLoadingItem() {
        showStatusText(string.page_loading)
    }

@Composable
private fun LazyItemScope.lazyEmptyItem() {
        // 空态场景显示统一空数据提示文本。
        showStatusText(string.load_data_empty)
    }

@Composable
private fun errorState() {
        // 错误态采用统一错误文案，重试回调为空实现。
        showErrorState(
            text = stringResource(string.load_data_error),
            onRetry = {}
        )
    }

@Composable
private fun flashAction() {
        // 入口文案采用强调色加粗样式。
        Text(
            text = stringResource(string.v11_home_flash_action),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            color = themeColor(color.mineButtonGreen),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }

@Composable
private fun cmsGrid() {
        // The click handler is empty, so tapping a quick entry does nothing.
        showCmsGrid(defaultQuickEntries(), {})
    }

/**
 * take(2) returns fewer items without error when defaultProducts yields fewer than two; for
 * example, one product gives a one-item section.
 */
@Composable
private fun productSection() {
        // 只取前两项展示。
        showProductSection(defaultProducts().take(2), {})
    }

/**
 * Shows the same text as lazyEmptyItem but outside LazyItemScope, so it can render as a standalone
 * preview.
 */
@Composable
private fun emptyState() {
        // 空态显示统一空数据提示文本。
        showStatusText(string.load_data_empty)
    }
}
