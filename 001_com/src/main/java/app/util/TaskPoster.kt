/*
 * Runs tasks on the main looper. post returns at once and the task runs later, even when called
 * from the main thread.
 */
package app.util

import android.os.Handler
import android.os.Looper

/** 把任务投递到主线程执行。 */
object TaskPoster {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }
}
