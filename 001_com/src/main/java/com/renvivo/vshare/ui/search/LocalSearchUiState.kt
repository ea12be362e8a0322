/*
 * Immutable state of the local search screen, in which services, page, hasMore, loading flags and
 * errorMessage mirror the resultContainers entry for the current keyword and selected category.
 */
package com.renvivo.vshare.ui.search

data class LocalSearchUiState(
    val hasSearched: Boolean = false,
    val keyword: String = "",
    val selectedCategoryCode: String = "food_group",
    val categories: List<LocalSearchCategoryUi> = SearchDataKt.categoryItems(),
    val services: List<LocalSearchItemUi> = emptyList(),
    val resultContainers: Map<LocalSearchContainerKey, LocalSearchContainerUi> = emptyMap(),
    val histories: List<String> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String = "",
)
