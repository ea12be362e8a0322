/*
 * Immutable entry state whose defaults describe a hidden entry with its popup still loading.
 */
package com.renvivo.vshare.ui.checkin

data class CheckInEntryUiState(
    val entryVisible: Boolean = false,
    val popupState: CheckInPopupState = CheckInPopupState.LOADING,
    val rewardAmount: String = "0.00",
    val progressText: String = ""
)
