/*
 * Returns the red packet wallet and its withdraw config as one pair.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import app.format.RedPacketWalletResponse
import app.payout.WithdrawConfigResponse

private suspend fun loadRedPacketWithdraw(): Pair<RedPacketWalletResponse, WithdrawConfigResponse> {
    // The wallet loads before the config, in sequence; a failure in either throws, and no pair is
    // returned.
    return ApiServiceProvider.apiService.getRedPacketWallet() to ApiServiceProvider.apiService.getRedPacketWithdrawConfig()
}
