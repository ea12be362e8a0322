/*
 * Holds composable lambdas for the product search UI: a search button label, a history-clear icon,
 * and two lazy-list items for page loading and empty results. It also holds design-time previews
 * of each screen part. The lambdas are top-level vals, so each one is created once and the same
 * instance is reused wherever it is passed. The two list items extend LazyItemScope, so they can
 * only run inside a lazy list item. The previews pass no-op callbacks and sample states from
 * ShopSearchDataKt.
 */
package com.renvivo.vshare.ui.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R

// Label shown inside the search action button.
internal val searchActionLabel: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        // The centered Box keeps the label in the middle when the button gives it more room than
        // the text needs.
        Text(
            text = stringResource(R.string.v11_product_search_action),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * The content description gives screen readers a label for this text-free icon, and the tint comes
 * from the active color scheme.
 */
internal val historyClearIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_material_symbols_delete_outlined),
        contentDescription = stringResource(R.string.search_history_clear_desc),
        modifier = Modifier.size(22.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

// List footer item shown while the next page is loading.
internal val pageLoadingItem: @Composable LazyItemScope.() -> Unit = {
    showSearchStatusText(R.string.page_loading)
}

// List item shown when the search returned nothing.
internal val emptyResultItem: @Composable LazyItemScope.() -> Unit = {
    showSearchStatusText(R.string.load_data_empty)
}

/**
 * Renders the whole screen from a sample state with an empty keyword and showProductPage false;
 * every callback does nothing.
 */
@Composable
@Preview(showBackground = true)
@Suppress("FunctionName")
private fun searchScreenPreview() {
    showProductSearchScreen(
        uiState = ShopSearchDataKt.pddSearchState(),
        keyword = "",
        onBack = {},
        onSearch = {},
        onSwitchPlatform = {},
        onChangeSort = {},
        onLoadMore = {},
        onSubmitSearch = {},
        onClearSearchHistory = {},
        onJump = {},
        onProductClick = {},
        showProductPage = false,
    )
}

/**
 * Shows the results list alone, fed by a different sample state.
 */
@Composable
@Preview(showBackground = true)
@Suppress("FunctionName")
private fun searchResultsPreview() {
    showProductSearchResult(
        state = ShopSearchDataKt.taobaoSearchState(),
        onSwitchPlatform = {},
        onSortChange = {},
        onLoadMore = {},
        onRetry = {},
        onJump = {},
        onProductClick = {},
    )
}

/**
 * The message comes from a string resource, so the preview shows the localized error text.
 */
@Composable
@Preview(showBackground = true)
@Suppress("FunctionName")
private fun searchErrorPreview() {
    showSearchErrorState(
        message = stringResource(R.string.load_data_error),
        onRetry = {},
    )
}

@Composable
@Preview(showBackground = true)
@Suppress("FunctionName")
private fun pddAuthPreview() {
    // Shows the auth state with isLoading set to false. Other values of the flag are not
    // previewed here.
    showPddAuthState(
        isLoading = false,
        onAuth = {},
    )
}

/**
 * This repeats historyClearIcon's body instead of calling it, so an edit to the icon must be made
 * here too to keep the preview matching.
 */
@androidx.compose.ui.tooling.preview.Preview(showBackground = true)
@Suppress("FunctionName")
@Composable
private fun historyClearIconPreview() {
    Icon(
        painter = painterResource(R.drawable.ic_material_symbols_delete_outlined),
        contentDescription = stringResource(R.string.search_history_clear_desc),
        modifier = Modifier.size(22.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
