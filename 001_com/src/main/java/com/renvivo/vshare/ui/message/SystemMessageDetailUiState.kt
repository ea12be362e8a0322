/*
 * Immutable state for one message's detail view; defaults describe a loading screen with empty
 * fields.
 */
package com.renvivo.vshare.ui.message

data class SystemMessageDetailUiState(
    val isLoading: Boolean = true,
    val loadFailed: Boolean = false,
    val id: String = "",
    val title: String = "",
    val content: String = "",
    val publishTime: String = "",
    val isRead: Boolean = false,
)
