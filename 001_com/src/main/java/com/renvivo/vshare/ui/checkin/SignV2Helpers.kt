package com.renvivo.vshare.ui.checkin

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import sign.SignClaimReceipt

internal fun parseDateToMillis(value: String): Long? {
    // Patterns are tried in order and the first that parses wins, else null. The offset patterns
    // carry their own zone, so Shanghai time only applies to the plain form.
    return listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss")
        .firstNotNullOfOrNull { pattern ->
            runCatching {
                SimpleDateFormat(pattern, Locale.US).apply {
                    isLenient = false
                    timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                }.parse(value)?.time
            }.getOrNull()
        }
}

internal fun isRetryableSignError(code: Int): Boolean = code == 51024 || code == 51029

/**
 * Only 51027 is retried: attempts 0, 1 and 2 retry, and 3 stops.
 */
internal fun shouldRetrySign(code: Int, attempt: Int): Boolean = code == 51027 && attempt < 3

internal fun isSignErrorCode(code: Int): Boolean {
    return code == 51027 || code == 51028
}

internal fun SignV2UiState.applyReceipt(
    receipt: SignClaimReceipt
): SignV2UiState {
    // A missing status or day, or a receipt for another day, only clears busy.
    val currentStatus = status ?: return copy(busy = false)
    val currentToday = statusInfo ?: return copy(busy = false)
    if (receipt.dayId != currentToday.dayId) return copy(busy = false)

    // Counts a day only when base goes from unsigned to claimed, so a repeated receipt adds
    // nothing.
    val markBaseClaimed = !currentToday.signed && receipt.baseClaimed
    // Null unless newly issued, so a repeated receipt shows no credited amount.
    val creditedAmount = receipt.amount.takeIf { receipt.newlyIssued }

    val updatedToday = currentToday.copy(
        signed = currentToday.signed || receipt.baseClaimed,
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
