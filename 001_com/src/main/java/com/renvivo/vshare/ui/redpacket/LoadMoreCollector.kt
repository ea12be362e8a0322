package com.renvivo.vshare.ui.redpacket

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreCollector(
    private val hasMore: Boolean,
    private val isLoading: Boolean,
    private val itemCount: Int,
    private val onLoadMore: State<() -> Unit>
): FlowCollector<Int> {
    override suspend fun emit(lastVisibleIndex: Int) {
        // No paging while nothing remains or a load runs; with 20 items, index 17 onward triggers.
        if (!hasMore || isLoading) return
        // Load the next page once the visible index is within 3 items of the end
        if (lastVisibleIndex >= itemCount - 3) onLoadMore.value()
    }
}
