/*
 * Draws one wallet flow row by passing the item at the given index to WalletFlowCard. The
 * LazyItemScope argument is not used.
 */
package com.renvivo.vshare.ui.redpacket

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.format.RedPacketWalletFlow

class WalletFlowItemContent(
    private val items: List<RedPacketWalletFlow>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        WalletFlowCard(items[index])
    }
}
