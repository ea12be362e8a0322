/*
 * Lists the two wallets whose withdrawal records can be shown.
 */
package com.renvivo.vshare.ui.mine

enum class WithdrawWallet {
    CASH,
    RED_PACKET,
}
