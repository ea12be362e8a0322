/*
 * Snapshot of the order list screen: loading flag, loaded orders, and message.
 */
package com.renvivo.vshare.ui.mine

import union.order.UnionOrder

data class OrderListUiState(
    val loading: Boolean = false,
    val items: List<UnionOrder> = emptyList(),
    val message: String = ""
)
