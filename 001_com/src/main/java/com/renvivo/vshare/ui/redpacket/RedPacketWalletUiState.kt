/*
 * Pairs the cash overview with the red packet wallet response. Each is null by default.
 */
package com.renvivo.vshare.ui.redpacket

import app.format.RedPacketWalletResponse
import app.payout.CashOverviewResponse

data class RedPacketWalletUiState(
    val cash: CashOverviewResponse? = null,
    val redPacket: RedPacketWalletResponse? = null
)
