/*
 * An OkHttp interceptor that logs each call through a caller-supplied printer, tagging every line
 * with a request number taken from a counter shared by all instances. intercept logs the method,
 * URL, headers and body of the request, then passes the call down the chain and times it. It then
 * logs the status, headers and a preview of the response body. URLs, header values and bodies go
 * through SensitiveDataRedactor first, and logChunked splits long messages into numbered pieces.
 */
package app.logging2

import java.io.EOFException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

class LoggingInterceptor(
    private val logPrinter: (String, String, Boolean) -> Unit
) : Interceptor {

    companion object {
        /**
         * Lives in the companion object, so numbering keeps increasing across all interceptor
         * instances.
         */
        private val requestCounter = AtomicInteger(0)
        private const val MAX_LOG_CHUNK_LENGTH = 3000

        private fun formatHeader(header: Pair<String, String>): CharSequence {
            val (name, value) = header
            return "${name}: ${SensitiveDataRedactor.redactHeader(name, value)}"
        }
    }

    /**
     * A missing Content-Type yields false, so a response body with no declared type is logged as
     * non-textual data.
     */
    private fun isTextual(headers: Headers): Boolean {
        val contentType = headers["Content-Type"]
        return contentType?.startsWith("text/") == true ||
                contentType?.contains("json") == true ||
                contentType?.contains("xml") == true ||
                contentType?.contains("html") == true
    }

    /**
     * Newlines are replaced so that a header value cannot break the log entry across lines.
     */
    private fun headersToString(headers: Headers): String =
        headers.joinToString(" ") { formatHeader(it) }.trim().replace("\n", " ")

    private fun urlToString(url: HttpUrl): String = SensitiveDataRedactor.redactBody(url.toString())

    /**
     * Copies at most 64 bytes, so the caller's buffer is not consumed, and decodes up to 16 code
     * points. Any control character that is not whitespace marks the data as binary. An
     * EOFException, such as from a multibyte character cut at the copy boundary, also counts as
     * not printable.
     */
    private fun isPrintable(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            buffer.copyTo(prefix, 0, if (buffer.size < 64) buffer.size else 64)
            var i = 0
            while (i < 16 && !prefix.exhausted()) {
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
                i++
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }

    /**
     * A message of up to 3000 characters is printed once under the plain id. A 7000-character
     * message under id 5 goes out as 5-1, 5-2 and 5-3, with 3000, 3000 and 1000 characters, and
     * every chunk is passed false for isError.
     */
    private fun logChunked(requestId: String, message: String, isError: Boolean = false) {
        if (message.length <= MAX_LOG_CHUNK_LENGTH) {
            logPrinter(requestId, message, isError)
            return
        }

        var index = 0
        var chunkIndex = 1
        val messageLength = message.length
        while (index < messageLength) {
            var end = minOf(index + MAX_LOG_CHUNK_LENGTH, messageLength)
            // Avoid splitting a surrogate pair across two chunks.
            while (end > index && message[end - 1].isHighSurrogate()) {
                end--
            }
            // If the window held only high surrogates, backing off would reach index; the full
            // width is restored so the loop still advances.
            if (end == index) {
                end = minOf(index + MAX_LOG_CHUNK_LENGTH, messageLength)
            }
            val chunk = message.substring(index, end)
            val chunkTag = "$requestId-$chunkIndex"
            logPrinter(chunkTag, chunk, false)
            index = end
            chunkIndex++
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val reqNumber: Int = requestCounter.incrementAndGet()
        val request: Request = chain.request()
        val requestBody: RequestBody? = request.body

        logChunked(reqNumber.toString(), "--> ${request.method} ${urlToString(request.url)} headers: ${headersToString(request.headers)}")
        requestBody?.let {
            val params = StringBuilder("params: ")
            // One-shot and duplex bodies are not written here, because writing them would use up
            // the only write before the real call.
            if (it.isDuplex() || it.isOneShot()) {
                params.append("unsupported")
            } else {
                when {
                    // A length of -1 (unknown) or 0 is reported as "empty" without reading the
                    // body.
                    it.contentLength() > 0 -> {
                        val buffer = Buffer()
                        it.writeTo(buffer)
                        // The request body is decoded with the platform default charset, while the
                        // response body below uses UTF-8.
                        val charset = Charset.defaultCharset()
                        val rawBody = buffer.readString(charset).replace("\n", " ").trim()
                        params.append(SensitiveDataRedactor.redactBody(rawBody))
                    }

                    else -> {
                        params.append("empty")
                    }
                }
            }
            logChunked(reqNumber.toString(), params.toString())
        }

        val response: Response
        val startNs = System.nanoTime()
        // A failure is logged as an error and rethrown, so the caller still sees the exception.
        // Timing covers only proceed.
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            logPrinter(reqNumber.toString(), "<-- HTTP FAILED: $e", true)
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val body: ResponseBody? = response.body
        logChunked(
            requestId = reqNumber.toString(),
            message = "<-- ${response.code} ${response.message} in ${tookMs}ms, url: ${urlToString(request.url)}, headers: ${headersToString(response.headers)}",
            isError = !response.isSuccessful
        )

        val responseMessage = StringBuilder()
        if (body != null && !isTextual(response.headers)) {
            responseMessage.append("non-textual data")
        } else if (body != null) {
            val source = body.source()
            // Buffers the whole body; reading a clone below leaves the buffered bytes for whoever
            // consumes the response.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            val charset: Charset = Charsets.UTF_8
            val result = if (!isPrintable(buffer)) {
                "binary data"
            } else {
                buffer.clone().readString(charset)
            }
            responseMessage.append(SensitiveDataRedactor.redactBody(result.replace("\n", " ").trim()))
        }
        val result = responseMessage.toString()
        // Flagged as an error when the status is not 2xx. With a null body, the text after "body:
        // " is empty.
        logPrinter(reqNumber.toString(), "body: $result", !response.isSuccessful)

        return response
    }
}
