/*
 * Maps a list index to the key computed for the item at that index.
 */
package com.renvivo.vshare.ui.redpacket

import app.format.RedPacketListItem

class RecordListKeyMapper(
    private val key: (RedPacketListItem) -> Any,
    private val items: List<RedPacketListItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
