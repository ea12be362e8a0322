/*
 * Callback contract reporting a keyed download's percentage, byte counts and completion.
 */
package com.renvivo.vshare.common.download

interface DownLoadProgressListener {
    fun onProgress(key: String, progress: Int, read: Long, count: Long, done: Boolean)
}
