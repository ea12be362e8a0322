/*
 * Every level method writes to Logcat right away through android.util.Log, then queues the same
 * text for the day's file on the single app-log thread, so the file gets each line a little later
 * but in call order. The short names d/i/w/e and the aliases log, notice, logError, exception,
 * logRequest and logResponse only forward to debug, info, warn or error. The file's folder comes
 * from FileUtils.getLogDirPath, and the file's name comes from the date of the call.
 */
package app.logupload

import android.util.Log
import app.util2.FileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * 应用日志入口：按级别写到 Logcat，并追加到当天的日志文件（日志目录下 xw_yyyy-MM-dd_0.log，由 LogUploadManager 上传）。
 */
object AppLogger {

    /** One daemon thread appends the lines in order, off the caller's thread. */
    private val fileWriter = Executors.newSingleThreadExecutor { r -> Thread(r, "app-log").apply { isDaemon = true } }

    private fun write(level: Char, tag: String, message: String, throwable: Throwable?) {
        // The time is taken on the caller's thread before queueing, so a line carries the time of
        // the call, not the time the executor reaches it. For example, a call made just before
        // midnight whose task runs after midnight still goes into the earlier day's file.
        val time = Date()
        fileWriter.execute {
            // A log line that can't be written is dropped: logging never fails its caller.
            runCatching {
                // Both formats use the default locale and are built fresh for each line; they only
                // run on the one writer thread.
                val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time)
                // Each line is written as "HH:mm:ss.SSS L/tag: message", and when a throwable is
                // given its full stack trace follows on the next lines.
                val line = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(time) + " $level/$tag: $message\n" +
                    (throwable?.let { Log.getStackTraceString(it) + "\n" } ?: "")
                // appendText creates the file if it is missing, and opens and closes it for each
                // line. The "_0" suffix is fixed, so each day has exactly one file.
                File(FileUtils.getLogDirPath(), "xw_${day}_0.log").appendText(line)
            }
        }
    }

    /** 供 `AppLogger.logger.xxx(...)` / `AppLogger.instance.xxx(...)` 的写法使用。 */
    val logger: AppLogger get() = this
    val instance: AppLogger get() = this

    @JvmOverloads
    fun debug(tag: String, message: String, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
        write('D', tag, message, throwable)
    }

    @JvmOverloads
    fun info(tag: String, message: String, throwable: Throwable? = null) {
        Log.i(tag, message, throwable)
        write('I', tag, message, throwable)
    }

    @JvmOverloads
    fun warn(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
        write('W', tag, message, throwable)
    }

    @JvmOverloads
    fun error(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
        write('E', tag, message, throwable)
    }

    @JvmOverloads
    fun d(tag: String, message: String, throwable: Throwable? = null) = debug(tag, message, throwable)

    @JvmOverloads
    fun i(tag: String, message: String, throwable: Throwable? = null) = info(tag, message, throwable)

    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) = warn(tag, message, throwable)

    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) = error(tag, message, throwable)

    /**
     * log and notice take no throwable and always log at info level.
     */
    fun log(tag: String, message: String) = info(tag, message)

    fun notice(tag: String, message: String) = info(tag, message)

    @JvmOverloads
    fun logError(tag: String, message: String, throwable: Throwable? = null) = error(tag, message, throwable)

    fun exception(tag: String, message: String, throwable: Throwable?) = error(tag, message, throwable)

    /**
     * Requests and responses are logged at debug level, the same as logResponse.
     */
    fun logRequest(tag: String, message: String) = debug(tag, message)

    fun logResponse(tag: String, message: String) = debug(tag, message)
}
