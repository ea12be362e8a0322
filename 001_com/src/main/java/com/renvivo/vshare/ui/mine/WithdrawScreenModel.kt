/*
 * Bundles the withdraw screen's inputs: both states, the typed amount text, the balance, the
 * methods, and the selected method or null.
 */
package com.renvivo.vshare.ui.mine

import app.payout.WithdrawMethodConfig

data class WithdrawScreenModel(
    val state: WithdrawUiState,
    val wechatBindingState: WechatBindingUiState,
    val amount: String,
    val balance: Int,
    val methods: List<WithdrawMethodConfig>,
    val selectedMethod: WithdrawMethodConfig?,
    val showOnboardingWechatHint: Boolean,
)
