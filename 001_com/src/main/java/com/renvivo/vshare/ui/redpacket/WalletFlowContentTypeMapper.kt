/*
 * Maps a list index to the content type computed for the wallet flow at that index.
 */
package com.renvivo.vshare.ui.redpacket

import app.format.RedPacketWalletFlow

class WalletFlowContentTypeMapper(
    private val contentType: (RedPacketWalletFlow) -> Any?,
    private val items: List<RedPacketWalletFlow>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
