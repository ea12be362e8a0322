package com.renvivo.vshare.ui.message

/**
 * Defaults describe a load in progress, with empty id and content.
 */
data class ActivityAnnouncementUiState(
    val isLoading: Boolean = true,
    val loadFailed: Boolean = false,
    val noActivity: Boolean = false,
    val id: String = "",
    val content: String = "",
    val isRead: Boolean = false,
)
