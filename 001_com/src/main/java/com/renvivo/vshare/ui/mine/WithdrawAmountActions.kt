/*
 * Groups the amount input's callbacks: text edits, withdraw-all, WeChat bind and bind retry.
 */
package com.renvivo.vshare.ui.mine

data class WithdrawAmountActions(
    val onAmountChange: (String) -> Unit,
    val onAllClick: () -> Unit,
    val onWechatBind: () -> Unit,
    val onWechatBindingRetry: () -> Unit,
)
