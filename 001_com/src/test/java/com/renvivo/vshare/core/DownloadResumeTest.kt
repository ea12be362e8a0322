/*
 * Checks that DownLoadManager reports completion with the full size when the target file already
 * holds every byte. A local HttpServer answers only Range requests: it replies 206 from the
 * requested offset, or 416 with the total length once the offset reaches the end. The test writes
 * the whole content to disk and starts the download. It then runs the main looper until a listener
 * callback sets result, stops the server, and checks both the reported size and the file length.
 */
package com.renvivo.vshare.core

import android.os.Looper
import com.renvivo.vshare.common.download.DownLoadManager
import com.renvivo.vshare.common.download.OnDownLoadListener
import com.renvivo.vshare.testing.ShadowMMKV
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A download that resumes from the bytes on disk, against a file server that honours Range. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class DownloadResumeTest {

    /**
     * 3000 bytes holding 0, 1, 2 … cast with toByte, so the content at any offset is known.
     */
    private val content = ByteArray(3000) { it.toByte() }

    /** Answers "bytes=N-" with 206 from N, or with 416 naming the whole length once N reaches it. */
    private fun fileServer(): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/app.apk") { ex ->
            val from = ex.requestHeaders.getFirst("Range").removePrefix("bytes=").removeSuffix("-").toInt()
            if (from >= content.size) {
                ex.responseHeaders.set("Content-Range", "bytes */${content.size}")
                ex.sendResponseHeaders(416, -1)
            } else {
                // For example, from = 1000 gives "bytes 1000-2999/3000" and a 2000-byte body.
                ex.responseHeaders.set("Content-Range", "bytes $from-${content.size - 1}/${content.size}")
                ex.sendResponseHeaders(206, (content.size - from).toLong())
                ex.responseBody.write(content, from, content.size - from)
            }
            ex.close()
        }
        start()
    }

    @Test
    fun fileAlreadyCompleteOnDiskIsReportedComplete() {
        val server = fileServer()
        val dir = Files.createTempDirectory("download").toFile()
        File(dir, "app.apk").writeBytes(content)
        var result = ""
        val listener = object : OnDownLoadListener {
            override fun onLoadStart(key: String) {}
            override fun onProgress(key: String, progress: Int, read: Long, count: Long, done: Boolean) {}
            override fun onLoadError(key: String, throwable: Throwable) { result = "error: ${throwable.message}" }
            override fun onLoadComplete(key: String, path: String, size: Long) { result = "complete $size" }
        }

        DownLoadManager.download("apk", "http://127.0.0.1:${server.address.port}/app.apk", dir, "app.apk", false, listener)
        val deadline = System.currentTimeMillis() + 10_000
        // Ends on the first callback or after 10 s. Idling the main looper delivers any callbacks
        // posted to it.
        while (result.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        server.stop(0)

        // The reported size must be 3000, and the file must keep that length: nothing may be
        // appended or truncated.
        assertEquals("complete 3000", result)
        assertEquals(3000L, File(dir, "app.apk").length())
    }
}
