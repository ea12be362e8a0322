/*
 * Streams an HTTP response body into a file, resuming at a given byte offset by memory-mapping
 * only the region still to be written. downToFile builds the target path, creating its directory,
 * then saveToFile copies the body in 4 KiB chunks into the mapped buffer. Progress is recorded
 * with DownLoadManager, and listener callbacks run on Dispatchers.Main. DownLoadManager.finish is
 * called after completion, after an error, or when the path cannot be built.
 */
package com.renvivo.vshare.common.download

import java.io.File
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.FileChannel.MapMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * FileTools
 *
 */
internal object FileTool {

    fun ensureDirExists(downLoadPath: String): Boolean {
        val localLocalDir = File(downLoadPath)
        if (!localLocalDir.exists()) {
            // A false result from mkdirs makes buildFilePath return null, which downToFile reports
            // as an error.
            return localLocalDir.mkdirs()
        }
        return true
    }

    suspend fun downToFile(
        key: String,
        savePath: String,
        saveName: String,
        fileLength: Long,
        body: ResponseBody,
        listener: OnDownLoadListener
    ){
        val filePath = buildFilePath(savePath, saveName)
        try {
            filePath?.let {
                saveToFile(fileLength, body, it, key, listener)
            } ?: run {
                withContext(Dispatchers.Main) {
                    listener.onLoadError(key, Throwable("mkdirs file [$savePath]  error"))
                }
                DownLoadManager.finish(key)
                return
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                listener.onLoadError(key, e)
            }
        }
        DownLoadManager.finish(key)
    }

    /**
     * element is the byte count already on disk and the body holds the rest, so 1000 saved plus a
     * 500-byte body gives 1500.
     */
    fun calcTotalLength(element: Long, responseBody: ResponseBody) =
        if (element == 0L) responseBody.contentLength()
        else element + responseBody.contentLength()

    fun buildFilePath(savePath: String, saveName: String): String? {
        val hasDir = ensureDirExists(savePath)
        if (!hasDir) {
            return null
        }
        var filePath = savePath
        filePath += "/" + saveName
        return filePath
    }

    suspend fun saveToFile(
        element: Long,
        body: ResponseBody,
        filePath: String,
        key: String,
        listener: OnDownLoadListener
    ) {
        val startsPoint = element
        val totalLength: Long = calcTotalLength(element, body)
        val ins = body.byteStream()
        val file = try {
            // The stream is closed here because the finally block that normally closes it is not
            // yet entered.
            RandomAccessFile(File(filePath), "rwd")
        } catch (e: Throwable) {
            ins.close()
            throw e
        }
        val channel: FileChannel = file.channel
        try {
            // Mapping starts at the resume offset and covers only the remaining bytes, so earlier
            // file content is left untouched.
            val buffer: MappedByteBuffer = channel.map(
                MapMode.READ_WRITE, startsPoint,
                (totalLength - startsPoint)
            )
            val chunk = ByteArray(1 shl 12)
            var len: Int
            var current: Long = startsPoint
            var progress = 0
            while (ins.read(chunk).also { len = it } != -1) {
                buffer.put(chunk, 0, len)
                current += len.toLong()
                // With 750 of 1500 bytes written this gives 50, and callbacks fire only when that
                // integer changes.
                val newProgress = (current.toFloat() / totalLength * 100).toInt()
                if (progress != newProgress) {
                    DownLoadManager.record(key, current)
                    withContext(Dispatchers.Main) {
                        listener.onProgress(
                            key,
                            newProgress,
                            current,
                            totalLength,
                            current == totalLength
                        )
                    }
                    progress = newProgress

                    // Completion is detected only inside the progress-change branch.
                    if (current == totalLength) {
                        withContext(Dispatchers.Main) {
                            listener.onLoadComplete(key, filePath, totalLength)
                        }
                        DownLoadManager.finish(key)
                    }
                }
            }
        } finally {
            ins.close()
            file.close()
            channel.close()
        }
    }
}
