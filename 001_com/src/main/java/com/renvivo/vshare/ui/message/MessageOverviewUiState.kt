/*
 * Immutable state for a message overview screen: load and failure flags, the overview, display
 * strings and the groups offered for rejoining, every field defaulted.
 */
package com.renvivo.vshare.ui.message

import app.format.BusinessGroupItem
import app.message.MessageOverview

data class MessageOverviewUiState(
    val isLoading: Boolean = false,
    val loadFailed: Boolean = false,
    val overview: MessageOverview = MessageOverview(),
    val latestSystemTitle: String = "",
    val activityPublishTime: String = "",
    val activityContent: String = "",
    val rejoinableGroups: List<BusinessGroupItem> = emptyList(),
    val rejoiningGroupId: String = "",
)
