package com.renvivo.vshare.ui.message

/**
 * Defaults describe the first frame: loading, no failure, no id, empty content, unread.
 */
data class ActivityAnnouncementUiState(
    val isLoading: Boolean = true,
    val loadFailed: Boolean = false,
    val noActivity: Boolean = false,
    val id: String? = null,
    val content: String = "",
    val isRead: Boolean = false
)
