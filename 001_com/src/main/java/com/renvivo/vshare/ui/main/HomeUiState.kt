package com.renvivo.vshare.ui.main

/**
 * Immutable screen snapshot. productContainers keeps a separate list and page for each platform
 * tab, so switching tabs does not discard another tab's results.
 */
data class HomeUiState(
    val isConfigLoading: Boolean = false,
    val isGoodsLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val configError: String = "",
    val goodsError: String = "",
    val searchPlaceholder: String = "",
    val platformTabs: List<HomePlatformTab> = emptyList(),
    val selectedPlatform: String = "",
    val banners: List<HomeCmsItem> = emptyList(),
    val quickEntries: List<HomeCmsItem> = emptyList(),
    val flashItems: List<HomeCmsItem> = emptyList(),
    val promoItems: List<HomeCmsItem> = emptyList(),
    val products: List<HomeProductUi> = emptyList(),
    val productContainers: Map<String, HomeProductContainerUi> = emptyMap(),
    val page: Int = 1,
    val hasMore: Boolean = false
) {
}
