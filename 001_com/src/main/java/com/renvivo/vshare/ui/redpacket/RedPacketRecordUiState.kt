/*
 * Immutable paging state for the red packet record list, with its total amount and loading flag.
 */
package com.renvivo.vshare.ui.redpacket

import app.format.RedPacketListItem

data class RedPacketRecordUiState(
    val list: List<RedPacketListItem> = emptyList(),
    val totalAmount: Int = 0,
    val page: Int = 1,
    val hasMore: Boolean = true,
    val loading: Boolean = false,
)
