package com.renvivo.vshare.ui.mine

/**
 * Callbacks raised by the withdraw screen. Amounts are in cents; onWechatBind carries the amount
 * to withdraw once WeChat is bound, or null when nothing waits for the binding.
 */
data class WithdrawScreenActions(
    val onBack: () -> Unit,
    val onRefresh: () -> Unit,
    val onWalletSelected: (WithdrawWallet) -> Unit,
    val onWithdrawMethodSelected: (Int) -> Unit,
    val onAmountChanged: () -> Unit,
    val onWechatBindingRetry: () -> Unit,
    val onWechatBind: (Int?) -> Unit,
    val onQueryContract: () -> Unit,
    val onRequestFaceAuth: (String) -> Unit,
    val onOpenSignPage: () -> Unit,
    val onApplyWithdraw: (
        withdrawMethod: Int,
        wallet: WithdrawWallet,
        amount: Int,
    ) -> Unit,
    val onDismissWithdrawResult: () -> Unit,
)
