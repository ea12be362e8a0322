/*
 * Callbacks for a download's start, failure and completion, identified by key.
 */
package com.renvivo.vshare.common.download

/**
 * OnDownLoadListener
 *
 */
interface OnDownLoadListener : DownLoadProgressListener {
    fun onLoadStart(key: String)
    fun onLoadError(key: String, throwable: Throwable)
    fun onLoadComplete(key: String, path: String, size: Long)
}
