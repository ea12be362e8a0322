/*
 * Bundles a WeChat bind status with the cash and red-packet withdraw configs as one value.
 */
package com.renvivo.vshare.ui.mine

import api.model.WechatBindStatusResponse
import app.payout.WithdrawConfigResponse

data class WechatBindingRefreshResult(
    val status: WechatBindStatusResponse,
    val cashConfig: WithdrawConfigResponse,
    val redPacketConfig: WithdrawConfigResponse,
)
