/*
 * Adapts download callbacks into DownloadResultState values posted to one LiveData. Observers
 * therefore see the pending, progress, error and success states for every key on a single stream.
 */
package com.renvivo.vshare.common.download

import com.kunminx.architecture.ui.callback.UnPeekLiveData

/** 把下载回调写入 [DownloadResultState] 的 LiveData。 */
object DownloadListenerFactory {

    fun create(result: UnPeekLiveData<DownloadResultState>): OnDownLoadListener = object : OnDownLoadListener {
        override fun onLoadStart(key: String) {
            result.postValue(DownloadResultState.pending(key))
        }

        // done is dropped; the posted state carries only read, count and progress.
        override fun onProgress(key: String, progress: Int, read: Long, count: Long, done: Boolean) {
            result.postValue(DownloadResultState.progress(key, read, count, progress))
        }

        override fun onLoadError(key: String, throwable: Throwable) {
            // A throwable without a message posts an error with empty text.
            result.postValue(DownloadResultState.error(key, throwable.message.orEmpty()))
        }

        override fun onLoadComplete(key: String, path: String, size: Long) {
            result.postValue(DownloadResultState.success(key, path, size))
        }
    }
}
