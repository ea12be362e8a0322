package com.renvivo.vshare.ui.main

import app.syvora.model.SyvoRaLocationParams

/**
 * The defaults describe the state before any load: nothing loading, no location, no category
 * selected, no sort field, page 1 and no further pages.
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
    val activityCards: List<HomeActivityCard> = emptyList(),
    val brandIcons: List<SyvoRaBrandIcon> = emptyList(),
    val categories: List<SyvoRaCategory> = emptyList(),
    val selectedCategoryCode: String = "",
    val sortField: LocalSortField? = null,
    val descending: Boolean = false,
    val services: List<ServiceItem> = emptyList(),
    val serviceContainers: Map<String, ServiceContainerData> = emptyMap(),
    val page: Int = 1,
    val hasMore: Boolean = false,
    val pageTopScrollRequest: Int = 0,
    val serviceTopScrollRequest: Int = 0,
    val pendingServiceTopScroll: Boolean = false,
)
