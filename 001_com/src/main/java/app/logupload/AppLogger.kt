package app.logupload

import android.util.Log

/**
 * 应用日志入口：按级别写到 Logcat。
 */
object AppLogger {

    /** 供 `AppLogger.logger.xxx(...)` / `AppLogger.instance.xxx(...)` 的写法使用。 */
    val logger: AppLogger get() = this
    val instance: AppLogger get() = this

    @JvmOverloads
    fun debug(tag: String, message: String, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
    }

    @JvmOverloads
    fun info(tag: String, message: String, throwable: Throwable? = null) {
        Log.i(tag, message, throwable)
    }

    @JvmOverloads
    fun warn(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    @JvmOverloads
    fun error(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    @JvmOverloads
    fun d(tag: String, message: String, throwable: Throwable? = null) = debug(tag, message, throwable)

    @JvmOverloads
    fun i(tag: String, message: String, throwable: Throwable? = null) = info(tag, message, throwable)

    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) = warn(tag, message, throwable)

    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) = error(tag, message, throwable)

    fun log(tag: String, message: String) = info(tag, message)

    fun notice(tag: String, message: String) = info(tag, message)

    @JvmOverloads
    fun logError(tag: String, message: String, throwable: Throwable? = null) = error(tag, message, throwable)

    fun exception(tag: String, message: String, throwable: Throwable?) = error(tag, message, throwable)

    fun logRequest(tag: String, message: String) = debug(tag, message)

    fun logResponse(tag: String, message: String) = debug(tag, message)
}
