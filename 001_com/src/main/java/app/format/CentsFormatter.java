/*
 * Formats a signed count of hundredths as units, a dot and exactly two digits, so -1234 gives
 * "-12.34" and 5 gives "0.05".
 */
package app.format;

import kotlin.text.StringsKt;

public abstract class CentsFormatter {
    public static String formatCents(int cents) {
        int absCents = Math.abs(cents);
        String sign = cents < 0 ? "-" : "";
        int yuan = absCents / 100;
        int fen = absCents % 100;
        return sign + yuan + "." + StringsKt.padStart(String.valueOf(fen), 2, '0');
    }
}
