/*
 * One immutable snapshot of the product search screen, combining keyword, platform tab and sort
 * choice, the paged results, loading and error flags, and the pdd authorization state.
 */
package com.renvivo.vshare.ui.search

/**
 * Defaults describe a screen before any search: page 1, descending order, no results or tabs,
 * nothing loading, and no auth data.
 */
data class ProductSearchUiState(
    val hasSearched: Boolean = false,
    val keyword: String = "",
    val selectedPlatform: String = "",
    val platformTabs: List<ProductSearchPlatformUi> = emptyList(),
    val sort: ProductSearchSort = ProductSearchSort.Default,
    val descending: Boolean = true,
    val products: List<ProductSearchItemUi> = emptyList(),
    val resultContainers: Map<ProductSearchContainerKey, ProductSearchContainerUi> = emptyMap(),
    val histories: List<String> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String = "",
    val pddAuthRequired: Boolean = false,
    val pddAuthLoading: Boolean = false,
    val pddAuth: ProductSearchPddAuthUi? = null
)
