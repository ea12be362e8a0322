/*
 * Immutable withdrawal screen state: loading and submitting flags, the chosen wallet and method,
 * cash and red-packet responses, the contract, and WeChat confirmation data.
 */
package com.renvivo.vshare.ui.mine

import app.format.RedPacketWalletResponse
import app.payout.CashOverviewResponse
import app.payout.LaborContractResponse
import app.payout.WithdrawConfigResponse

/**
 * Every field has a default, so WithdrawUiState() is idle, with the cash wallet selected, no
 * method chosen, no responses, and version zero.
 */
data class WithdrawUiState(
    val loading: Boolean = false,
    val submitting: Boolean = false,
    val selectedWallet: WithdrawWallet = WithdrawWallet.CASH,
    val selectedWithdrawMethod: Int? = null,
    val cashOverview: CashOverviewResponse? = null,
    val config: WithdrawConfigResponse? = null,
    val redPacketWallet: RedPacketWalletResponse? = null,
    val redPacketConfig: WithdrawConfigResponse? = null,
    val contract: LaborContractResponse? = null,
    val faceAuthUrl: String = "",
    val submissionResult: WithdrawSubmissionResult? = null,
    val successfulSubmissionVersion: Long = 0,
    val pendingWechatWithdraw: PendingWechatWithdraw? = null,
    val wechatConfirmOrderNo: String = "",
    val wechatConfirmQuery: String = "",
    val message: String = ""
)
