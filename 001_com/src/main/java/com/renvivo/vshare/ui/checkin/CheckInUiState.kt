/*
 * Immutable check-in screen state that combines activity and cycle identifiers, cycle progress,
 * daily task progress, button and rule text, and optional dialog payloads. Before any data loads,
 * the defaults describe a seven-day cycle on day one with a daily target of three.
 */
package com.renvivo.vshare.ui.checkin

import sign.SignV2StatusDaysItem

/**
 * adConfig, rejoinDialog, missedDialog and brokenDay default to null, so readers must handle their
 * absence.
 */
data class CheckInUiState(
    val isLoading: Boolean = false,
    val loadFailed: Boolean = false,
    val activityEnabled: Boolean = false,
    val activityId: String = "",
    val cycleId: String = "",
    val rewardAmount: String = "",
    val enrolledAt: String = "",
    val currentDay: Int = 1,
    val totalDays: Int = 7,
    val signedDays: Int = 0,
    val dailyProgress: Int = 0,
    val dailyTarget: Int = 3,
    val brokenDay: Int? = null,
    val canRejoin: Boolean = false,
    val canStartAd: Boolean = false,
    val rewardPaid: Boolean = false,
    val primaryAction: String = "NONE",
    val buttonText: String = "",
    val ruleContent: String = "",
    val adConfig: CheckInTaskBase? = null,
    val rejoinDialog: CheckInRecordBase? = null,
    val missedDialog: CheckInRecordBase? = null,
    val days: List<SignV2StatusDaysItem> = emptyList(),
)
