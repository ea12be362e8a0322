/*
 * Paging state for one product list: the loaded products, page number, more-available flag,
 * loading flags and error text, all empty or false by default.
 */
package com.renvivo.vshare.ui.main

data class HomeProductContainerUi(
    val products: List<HomeProductUi> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = false,
    val hasLoaded: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String = "",
)
