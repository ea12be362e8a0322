/*
 * Maps a list index to the content type computed for the item at that index in items.
 */
package com.renvivo.vshare.ui.redpacket

import app.format.RedPacketListItem

class RecordListContentTypeMapper(
    private val contentType: (RedPacketListItem) -> Any?,
    private val items: List<RedPacketListItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
