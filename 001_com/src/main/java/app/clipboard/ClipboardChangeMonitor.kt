/*
 * Registers one clipboard listener on the application context and filters its events, so only
 * changes seen while the app is in the foreground and its current activity has window focus reach
 * processClip. processClip hands the result to ClipboardRecordStore: the clip's timestamp when one
 * can be read, otherwise a hash of the first item's trimmed text. The listener field is shared
 * state that makes startMonitoring run only once.
 */
package app.clipboard

import android.content.ClipboardManager
import android.content.Context
import app.logupload.AppLogger
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.AppUtils

object ClipboardChangeMonitor {
    private var listener: ClipboardManager.OnPrimaryClipChangedListener? = null

    fun startMonitoring(context: Context) {
        // Later calls return here, so a second listener is never added.
        if (listener != null) return
        val appContext = context.applicationContext
        val clipboardManager =
            appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return

        val clipListener = ClipboardManager.OnPrimaryClipChangedListener {
            handleClipChanged(appContext, clipboardManager)
        }

        try {
            clipboardManager.addPrimaryClipChangedListener(clipListener)
            // Set only after registration succeeds, so a failed attempt can be retried.
            listener = clipListener
        } catch (e: Throwable) {
            AppLogger.d("ClipboardChangeMonitor", "注册剪贴板变化监听失败", e)
        }
    }

    private fun handleClipChanged(
        context: Context,
        clipboardManager: ClipboardManager
    ) {
        if (!AppUtils.isAppForeground()) return
        val activity = KtxActivityManger.currentActivity ?: return
        if (!activity.hasWindowFocus()) return
        processClip(context, clipboardManager)
    }

    fun processClip(context: Context, clipboardManager: ClipboardManager) {
        // On API 26 and above with a positive timestamp, this path wins and the clip text is never
        // read or hashed.
        val currentTimestamp = ClipboardRecordStore.getClipTimestamp(clipboardManager)
        // 能拿到剪贴板时间戳时只记录时间戳
        if (currentTimestamp != null) {
            ClipboardRecordStore.saveTimestamp(currentTimestamp)
            return
        }

        // Any exception while reading the clip yields null, so nothing is recorded.
        val content = runCatching {
            val clip = clipboardManager.primaryClip ?: return@runCatching null
            if (clip.itemCount <= 0) return@runCatching null
            clip.getItemAt(0)
                .coerceToText(context)
                ?.toString()
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
        }.getOrNull()

        if (content == null) {
            return
        }

        ClipboardRecordStore.markHandled(content)
    }
}
