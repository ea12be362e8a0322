/*
 * Pure helpers for the sign-in flow: they parse dates, classify sign error codes, merge a claim
 * receipt into SignV2UiState and build the per-day list from a SignV2Status. None of them do I/O;
 * each takes the current values and returns a new result or copy.
 */
package com.renvivo.vshare.ui.checkin

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import sign.SignClaimReceipt
import sign.SignV2Status

/**
 * Tries each pattern in order and returns the first successful parse as epoch milliseconds, or
 * null when none match.
 */
internal fun parseDateToMillis(value: String): Long? {
    return listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss")
        .firstNotNullOfOrNull { pattern ->
            runCatching {
                SimpleDateFormat(pattern, Locale.US).apply {
                    isLenient = false
                    // Only the third pattern, which has no offset, depends on this zone; the XXX
                    // patterns take the offset from the string.
                    timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                }.parse(value)?.time
            }.getOrNull()
        }
}

internal fun isRetryableSignError(code: Int): Boolean = code == 51024 || code == 51029

/**
 * Retries 51027 on attempts 0, 1 and 2; attempt 3 returns false.
 */
internal fun shouldRetrySign(code: Int, attempt: Int): Boolean = code == 51027 && attempt < 3

internal fun isSignErrorCode(code: Int): Boolean {
    return code == 51027 || code == 51028
}

internal fun SignV2UiState.applyReceipt(
    receipt: SignClaimReceipt
): SignV2UiState {
    val currentStatus = status ?: return copy(busy = false)
    val currentToday = statusInfo ?: return copy(busy = false)
    // A receipt for another day leaves status unchanged and only clears busy.
    if (receipt.dayId != currentToday.dayId) return copy(busy = false)

    // Adds a completed day only when today goes from unsigned to signed, so a repeated receipt
    // does not count twice.
    val markBaseClaimed = !currentToday.isSigned && receipt.baseClaimed
    // creditedAmount is null unless the receipt was newly issued.
    val creditedAmount = receipt.amount.takeIf { receipt.newlyIssued }

    val updatedToday = currentToday.copy(
        isSigned = currentToday.isSigned || receipt.baseClaimed,
        videoDone = currentToday.videoDone || receipt.videoClaimed
    )
    val updatedCycle = currentStatus.cycle?.let { cycle ->
        cycle.copy(
            completedDays = cycle.completedDays + if (markBaseClaimed) 1 else 0
        )
    }
    val updatedStatus = currentStatus.copy(
        cycle = updatedCycle,
        today = updatedToday
    )

    return copy(
        status = updatedStatus,
        busy = false,
        loadError = "",
        creditedAmount = creditedAmount
    )
}

/**
 * The cycle's days with their dates, counted from today: days before today are signed, today is
 * signed or available, later days are pending. A status without today gives no days.
 */
internal fun SignV2Status.toCheckInDays(): List<CheckInDayUi> {
    val info = today ?: return emptyList()
    val todayDate = runCatching { java.time.LocalDate.parse(info.date) }.getOrNull() ?: return emptyList()
    // Length is the larger of cycleDays and the highest dayNo, so cycleDays 7 with a day 9 present
    // gives nine entries.
    val total = maxOf(cycle?.cycleDays ?: 0L, days.maxOfOrNull { it.dayNo } ?: 0L)
    return (1L..total).map { dayNo ->
        val status = when {
            dayNo < info.dayNo -> CheckInDayStatus.SIGNED
            dayNo == info.dayNo -> if (info.isSigned) CheckInDayStatus.SIGNED else CheckInDayStatus.AVAILABLE
            else -> CheckInDayStatus.PENDING
        }
        // Dates are offsets from today: if today is day 3, day 1 gets today's date minus two days.
        CheckInDayUi(dayNo.toInt(), status, todayDate.plusDays(dayNo - info.dayNo).toString())
    }
}
