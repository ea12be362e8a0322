/*
 * Immutable screen state for a paged list of reward records, with a total amount and loading
 * flags.
 */
package com.renvivo.vshare.ui.checkin

data class CheckInRewardRecordState(
    val amount: String = "0.00",
    val records: List<CheckInRewardRecordUi> = emptyList(),
    val page: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = false,
)
