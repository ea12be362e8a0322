/*
 * Holds one day's check-in number, its status and a date string.
 */
package com.renvivo.vshare.ui.checkin

data class CheckInDayUi(
    val day: Int,
    val status: CheckInDayStatus,
    val date: String
)
