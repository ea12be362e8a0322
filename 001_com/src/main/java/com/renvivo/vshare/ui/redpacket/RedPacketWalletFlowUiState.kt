/*
 * Immutable paging state for the red packet wallet flow list, starting from page one.
 */
package com.renvivo.vshare.ui.redpacket

import app.format.RedPacketWalletFlow

data class RedPacketWalletFlowUiState(
    val list: List<RedPacketWalletFlow> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val loading: Boolean = false,
)
