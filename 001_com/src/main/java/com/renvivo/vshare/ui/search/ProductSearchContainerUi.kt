/*
 * Holds the products, paging, loading and error state of one product result list, together with
 * its pddAuthRequired, pddAuthLoading and pddAuth values.
 */
package com.renvivo.vshare.ui.search

data class ProductSearchContainerUi(
    val products: List<ProductSearchItemUi> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = false,
    val hasLoaded: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String = "",
    val pddAuthRequired: Boolean = false,
    val pddAuthLoading: Boolean = false,
    val pddAuth: ProductSearchPddAuthUi? = null,
)
