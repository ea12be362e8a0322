package io.openim.android.ouicore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    /** The time in milliseconds formatted with the pattern, e.g. "yyyy/MM/dd". */
    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
