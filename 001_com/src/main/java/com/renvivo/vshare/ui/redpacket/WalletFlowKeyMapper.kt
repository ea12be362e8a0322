/*
 * Maps a list index to the key computed for the wallet flow at that index.
 */
package com.renvivo.vshare.ui.redpacket

import app.format.RedPacketWalletFlow

class WalletFlowKeyMapper(
    private val key: (RedPacketWalletFlow) -> Any,
    private val items: List<RedPacketWalletFlow>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
