/*
 * Holds one local-service list's rows, paging position and load flags; page starts at 1.
 */
package com.renvivo.vshare.ui.main

data class LocalServiceContainerUi(
    val services: List<LocalServiceUi> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = false,
    val hasLoaded: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String = "",
)
