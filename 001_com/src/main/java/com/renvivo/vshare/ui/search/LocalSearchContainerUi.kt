/*
 * Immutable state for a paged list of local search results; defaults mean page 1, no items,
 * nothing loaded or loading.
 */
package com.renvivo.vshare.ui.search

data class LocalSearchContainerUi(
    val services: List<LocalSearchItemUi> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = false,
    val hasLoaded: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String = "",
)
