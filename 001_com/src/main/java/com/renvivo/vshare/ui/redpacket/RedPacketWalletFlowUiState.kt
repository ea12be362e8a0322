package com.renvivo.vshare.ui.redpacket

/**
 * Begins on page 1 with an empty list and hasMore true.
 */
internal data class RedPacketWalletFlowUiState(
    val list: List<CoinDetailDto> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val loading: Boolean = false,
)
