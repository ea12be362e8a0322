package com.renvivo.vshare.ui.mine

/**
 * Defaults describe an idle, empty list with an empty message.
 */
data class OrderListUiState(
    val loading: Boolean = false,
    val items: List<OrderItem> = emptyList(),
    val message: String = ""
)
