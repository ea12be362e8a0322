/*
 * Each download runs as a coroutine on the IO dispatcher and is tracked in jobs under its key, so
 * cancel() can stop it. The job measures any file already on disk and requests the remaining bytes
 * with a Range header. It then picks the write offset from the response code before FileTool
 * writes the body and reports through the listener. The start, error and early-complete callbacks
 * are switched to the main thread.
 */
package com.renvivo.vshare.common.download

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * 文件下载：按 key 管理下载任务，支持断点续传（已存在的部分文件从其末尾继续）。
 */
object DownLoadManager {

    /**
     * SupervisorJob keeps one failed download from cancelling the others in the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = ConcurrentHashMap<String, Job>()
    private val written = ConcurrentHashMap<String, Long>()

    private val service: DownLoadService by lazy {
        Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(OkHttpClient())
            .build()
            .create(DownLoadService::class.java)
    }

    /**
     * 下载 [downloadUrl] 到 [targetDir]/[filename]；同一 key 正在下载时忽略。
     * [overwriteIfExists] 为 false 时已存在的文件从其末尾续传。
     */
    fun download(
        key: String,
        downloadUrl: String,
        targetDir: File,
        filename: String,
        overwriteIfExists: Boolean = false,
        listener: OnDownLoadListener
    ) {
        if (jobs[key]?.isActive == true) return
        // A blank filename falls back to the last URL path segment without its query, so
        // ".../files/a.apk?t=1" gives "a.apk".
        val name = filename.ifBlank { downloadUrl.substringAfterLast('/').substringBefore('?') }
        val target = File(targetDir, name)
        jobs[key] = scope.launch {
            try {
                if (overwriteIfExists && target.exists()) target.delete()
                // With 4096 bytes on disk the request sends "bytes=4096-"; with no file it sends
                // "bytes=0-".
                val start = if (target.exists()) target.length() else 0L
                withContext(Dispatchers.Main) { listener.onLoadStart(key) }
                val response = service.downloadFile(downloadUrl, "bytes=$start-").execute()
                // 416 naming the length already on disk: the file is complete, nothing is left to fetch.
                if (response.code() == 416 && start > 0L && response.headers()["Content-Range"] == "bytes */$start") {
                    withContext(Dispatchers.Main) { listener.onLoadComplete(key, target.absolutePath, start) }
                    finish(key)
                    return@launch
                }
                val body = response.body()
                // Throwing here routes the failure to the catch below, which reports it and
                // removes the job.
                if (!response.isSuccessful || body == null) {
                    throw IllegalStateException("download failed: HTTP ${response.code()}")
                }
                // 206 means the server resumed from start; otherwise the whole file is sent again.
                val offset = if (response.code() == 206) start else 0L
                // With 4096 bytes on disk and a 200 reply, offset is 0 and the old file is
                // deleted, so the full body is not appended after stale bytes.
                if (offset == 0L && target.exists()) target.delete()
                FileTool.downToFile(key, targetDir.absolutePath, name, offset, body, listener)
            } catch (e: Throwable) {
                // Cancellation is not reported as an error, but the job entry is still removed.
                if (e !is kotlinx.coroutines.CancellationException) {
                    withContext(Dispatchers.Main) { listener.onLoadError(key, e) }
                }
                finish(key)
            }
        }
    }

    /** 取消 key 对应的下载。 */
    fun cancel(key: String) {
        jobs.remove(key)?.cancel()
        written.remove(key)
    }

    /** 记录已写入的字节数。 */
    internal fun record(key: String, bytes: Long) {
        written[key] = bytes
    }

    /** 下载结束（完成或失败）后移除任务。 */
    internal fun finish(key: String) {
        jobs.remove(key)
        written.remove(key)
    }
}
