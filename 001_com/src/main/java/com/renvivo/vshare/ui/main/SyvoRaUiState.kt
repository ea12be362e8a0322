/*
 * Holds the whole screen state for the local-services page, covering the loading flags, error
 * text, location, CMS cards, categories, sort order and paged services. The scroll request
 * counters are meant to be incremented so that each increment is seen as a new scroll event.
 */
package com.renvivo.vshare.ui.main

import app.syvora.model.SyvoRaLocationParams

/**
 * Paging starts at page 1, and a null sortField means no sort field is chosen.
 */
data class SyvoRaUiState(
    val isHomeLoading: Boolean = false,
    val isServicesLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val homeErrorMessage: String = "",
    val servicesErrorMessage: String = "",
    val location: SyvoRaLocationParams? = null,
    val cityName: String = "",
    val activityCards: List<LocalCmsItemUi> = emptyList(),
    val brandIcons: List<LocalCmsItemUi> = emptyList(),
    val categories: List<LocalCategoryUi> = emptyList(),
    val selectedCategoryCode: String = "",
    val sortField: LocalSortField? = null,
    val descending: Boolean = false,
    val services: List<LocalServiceUi> = emptyList(),
    val serviceContainers: Map<LocalServiceContainerKey, LocalServiceContainerUi> = emptyMap(),
    val page: Int = 1,
    val hasMore: Boolean = false,
    val pageTopScrollRequest: Int = 0,
    val serviceTopScrollRequest: Int = 0,
    val pendingServiceTopScroll: Boolean = false,
)
