package com.renvivo.vshare.ui.checkin

/**
 * Only SIGNED days are skipped when calendar reminders are scheduled.
 */
internal enum class CheckInDayStatus {
    SIGNED, AVAILABLE, PENDING, BROKEN, UNAVAILABLE
}
