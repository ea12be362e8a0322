/*
 * Per-day check-in states; SIGNED days get no calendar reminder.
 */
package com.renvivo.vshare.ui.checkin

enum class CheckInDayStatus {
    SIGNED, AVAILABLE, PENDING, BROKEN, UNAVAILABLE
}
