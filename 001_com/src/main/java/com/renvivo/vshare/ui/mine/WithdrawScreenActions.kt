package com.renvivo.vshare.ui.mine

import android.app.Activity

/**
 * Callbacks raised by the withdraw screen. The Activity parameters are nullable, and the apply
 * amount arrives as unparsed text beside the available balance.
 */
data class WithdrawScreenActions(
    val onBack: () -> Unit,
    val onRefresh: () -> Unit,
    val onWalletSelected: (WithdrawWallet) -> Unit,
    val onWithdrawMethodSelected: (String) -> Unit,
    val onAmountChanged: () -> Unit,
    val onWechatBindingRetry: () -> Unit,
    val onWechatBind: (Activity?) -> Unit,
    val onQueryContract: () -> Unit,
    val onRequestFaceAuth: (Activity?) -> Unit,
    val onOpenSignPage: () -> Unit,
    val onApplyWithdraw: (
        amount: String,
        availableForWithdraw: Int,
        wait: WithdrawApplyWaitContext,
    ) -> Unit,
    val onDismissWithdrawResult: () -> Unit,
)
