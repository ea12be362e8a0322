package com.renvivo.vshare.ui.message

import model.SystemMessageItem

/**
 * List state for system messages, starting in loading with no items and no further pages.
 */
data class SystemMessageListUiState(
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val loadFailed: Boolean = false,
    val items: List<SystemMessageItem> = emptyList(),
    val hasMore: Boolean = false,
)
