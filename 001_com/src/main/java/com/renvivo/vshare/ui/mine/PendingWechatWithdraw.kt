/*
 * Carries a withdrawal amount, its source wallet, and a method code defaulting to 1.
 */
package com.renvivo.vshare.ui.mine

data class PendingWechatWithdraw(val amount: Int, val wallet: WithdrawWallet, val withdrawMethod: Int = 1)
