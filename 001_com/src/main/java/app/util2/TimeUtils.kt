/*
 * Formats epoch milliseconds by a pattern in the default locale, with a fresh SimpleDateFormat per
 * call.
 */
package app.util2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 时间格式化工具。 */
object TimeUtils {

    @JvmStatic
    fun formatMillis(millis: Long = System.currentTimeMillis(), pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
