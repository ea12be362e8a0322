/*
 * A key function that ignores its argument and returns null for every item.
 */
package com.renvivo.vshare.ui.redpacket

object WalletFlowDefaultKey : (Any) -> Any? {
    override fun invoke(item: Any): Nothing? = null
}
