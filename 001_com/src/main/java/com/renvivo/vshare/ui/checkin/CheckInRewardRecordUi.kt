/*
 * One reward record row, with every field held as ready-to-display text.
 */
package com.renvivo.vshare.ui.checkin

data class CheckInRewardRecordUi(
    val title: String,
    val time: String,
    val amount: String,
    val status: String,
)
