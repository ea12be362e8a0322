/*
 * Keeps two MMKV entries, the last handled clip hash and the last observed clip timestamp, so
 * callers can compare a new clip against them. Text is stored only as a Base64 SHA-256 digest.
 */
package app.clipboard

import android.content.ClipboardManager
import android.os.Build
import android.util.Base64
import store.MmkvStore
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

object ClipboardRecordStore {
    private const val KEY_LAST_HANDLED_HASH = "clipboard_last_handled_hash"
    private const val KEY_LAST_OBSERVED_TIMESTAMP = "clipboard_last_observed_timestamp"

    fun isHandled(content: String): Boolean {
        // Blank text is never reported as handled, and markHandled ignores it.
        if (content.isBlank()) return false
        val lastHash = MmkvStore.getString(KEY_LAST_HANDLED_HASH)
        return lastHash == hashContent(content)
    }

    fun markHandled(content: String) {
        if (content.isBlank()) return
        MmkvStore.putString(KEY_LAST_HANDLED_HASH, hashContent(content))
    }

    fun getClipTimestamp(clipboardManager: ClipboardManager): Long? {
        // ClipDescription timestamps exist only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        return runCatching {
            clipboardManager.primaryClipDescription
                ?.timestamp
                ?.takeIf { it > 0L }
        }.getOrNull()
    }

    fun isTimestampChanged(timestamp: Long?): Boolean {
        // A missing timestamp always counts as changed.
        if (timestamp == null) return true
        val lastTimestamp = MmkvStore.getLong(KEY_LAST_OBSERVED_TIMESTAMP)
        return lastTimestamp != timestamp
    }

    fun saveTimestamp(timestamp: Long?) {
        if (timestamp == null) return
        MmkvStore.putLong(KEY_LAST_OBSERVED_TIMESTAMP, timestamp)
    }

    fun hashContent(content: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(content.toByteArray(StandardCharsets.UTF_8))
        // NO_WRAP keeps the 32-byte digest as one 44-character line.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
