/*
 * Checks strings for null, empty or blank content.
 */
package util;

import android.text.TextUtils;

/**
 * 字符串判空。
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Null, empty or whitespace-only. */
    public static boolean isBlank(String value) {
        // trim strips characters up to U+0020, so " \t" counts as blank.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !TextUtils.isEmpty(value);
    }

    /** 全部非空时为 true。 */
    public static boolean allNotEmpty(String... values) {
        // A null array is never "all not empty". An empty array has no values to fail, so it
        // yields true.
        if (values == null) {
            return false;
        }
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
