/*
 * Draws the record row at an index by passing its item and the received flag to RecordCard. The
 * click lambda is remembered per callback and item, so a tap reports that item's packetId.
 */
package com.renvivo.vshare.ui.redpacket

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.format.RedPacketListItem

class RecordListItemContent(
    private val items: List<RedPacketListItem>,
    private val received: Boolean,
    private val onDetail: (String) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        RecordCard(
            record = item,
            received = received,
            onClick = remember(onDetail, item) { { onDetail(item.packetId) } }
        )
    }
}
