package appcontext

import app.logupload.AppLogger

/**
 * Describes a picked file before it is uploaded: a content URI or a file path, logged with its
 * kind so a failed upload can be traced to its source.
 */
object ContextHolder {
    fun describePath(path: String) {
        val kind = if (path.startsWith("content://")) "content uri" else "file path"
        AppLogger.info("ContextHolder", "upload source: $kind")
    }
}
