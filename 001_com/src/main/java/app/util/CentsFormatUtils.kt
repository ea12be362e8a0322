/*
 * Turns an integer count of cents into a decimal string, either keeping two places or trimming
 * trailing zeros, and adds two wrappers that return an empty string when the amount is unchanged
 * or not positive.
 */
package app.util

import java.math.BigDecimal
import java.math.RoundingMode

fun formatCents(cents: Int, keepTrailingZeros: Boolean = false): String {
    val yuan = BigDecimal(cents).divide(BigDecimal(100), 2, RoundingMode.DOWN)
    return if (keepTrailingZeros) {
        yuan.setScale(2, RoundingMode.DOWN).toPlainString()
    } else {
        // Example: 1050 gives 10.50 and prints as "10.5", 1000 prints as "10" and 0 prints as "0";
        // toPlainString keeps the result out of exponent form.
        yuan.stripTrailingZeros().toPlainString()
    }
}

fun formatCentsIfChanged(before: Int, after: Int, keepTrailingZeros: Boolean = false): String {
    return if (before == after) "" else formatCents(after, keepTrailingZeros)
}

fun formatPositiveCents(cents: Int, keepTrailingZeros: Boolean = false): String {
    return if (cents > 0) formatCents(cents, keepTrailingZeros) else ""
}
