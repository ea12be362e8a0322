/*
 * Turns one loaded page into list state by appending it to items already shown.
 */
package com.renvivo.vshare.ui.message

import app.message.MessageListSource
import model.SystemMessageItem

/** 追加到已有列表并按 [SystemMessageItem.id] 去重；条数少于总数时还有更多。 */
fun MessageListSource<SystemMessageItem>.mergeDistinctItems(
    existingItems: List<SystemMessageItem> = emptyList(),
): SystemMessageListUiState {
    // Existing items come first, so a repeated id keeps its earlier copy; e.g. old [1,2] plus page
    // [2,3] gives [1,2,3].
    val merged = (existingItems + items).distinctBy { it.id }
    return SystemMessageListUiState(
        isLoading = false,
        isLoadingMore = false,
        loadFailed = false,
        items = merged,
        hasMore = merged.size < pagination.total,
    )
}
