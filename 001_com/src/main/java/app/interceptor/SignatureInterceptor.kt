/*
 * Signs requests and checks signed responses, driven by a String tag on the request: "SIGN" in the
 * tag makes intercept call signRequest before proceeding, and "VERIFY" makes it call
 * verifyResponse on a successful response. Signing joins the request body, a timestamp and a
 * nonce, signs them with RsaSigner and sends all three as X- headers. Verification reads the same
 * headers back, checks the signature and requires the server timestamp within 30 seconds of the
 * local clock. Every failure surfaces as an IOException through fail.
 */
package app.interceptor

import app.logupload.AppLogger
import app.util.RandomStringGenerator
import app.util.RsaSigner
import java.io.IOException
import kotlin.math.abs
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class SignatureInterceptor : Interceptor {

    companion object {
        private const val NONCE_LENGTH = 10
        /**
         * Allowed gap in either direction; a response stamped 40,000 ms before or after the local
         * clock fails.
         */
        private const val MAX_TIME_DIFF_MILLIS = 30_000L
        private const val TAG = "HttpLog-SecurityCheckInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The two flags are matched as substrings and are independent, so one tag can both sign
        // and verify.
        val requestTag = originalRequest.tag(String::class.java).orEmpty()
        val shouldSignRequest = requestTag.contains("SIGN")
        val shouldVerifyResponse = requestTag.contains("VERIFY")

        val requestToProceed = if (shouldSignRequest) {
            signRequest(originalRequest)
        } else {
            originalRequest
        }

        val response = chain.proceed(requestToProceed)
        // Only 2xx responses are checked. On any failure the response is closed before rethrowing,
        // because the caller never receives it and could not release it.
        if (shouldVerifyResponse && response.isSuccessful) {
            try {
                verifyResponse(response)
            } catch (e: Throwable) {
                response.close()
                throw e
            }
        }
        return response
    }

    fun signRequest(request: Request): Request {
        val timestamp = System.currentTimeMillis().toString()
        // The nonce is 10 random characters followed by the same millisecond timestamp.
        val nonce = RandomStringGenerator.INSTANCE.generate(NONCE_LENGTH) + timestamp
        val body = readRequestBody(request)
        // body is empty when the request has none or reading it failed.
        val signedMessage = "body=$body&timestamp=$timestamp&nonce=$nonce"
        val signature = RsaSigner.signWithPrivateKey(signedMessage)
        if (signature.isBlank()) {
            throw IOException("Request signature generation failed")
        }
        return request.newBuilder()
            .addHeader("X-Signature", signature)
            .addHeader("X-Timestamp", timestamp)
            .addHeader("X-Nonce", nonce)
            .build()
    }

    fun verifyResponse(response: Response) {
        val signature = response.header("X-Signature")
        val timestamp = response.header("X-Timestamp")
        val nonce = response.header("X-Nonce")
        val currentTime = System.currentTimeMillis()

        if (signature.isNullOrEmpty() || timestamp.isNullOrEmpty() || nonce.isNullOrEmpty()) {
            fail("Security headers missing in response")
        }

        // peekBody copies the body without consuming it, so the caller can still read the response
        // afterwards.
        val body = response.peekBody(Long.MAX_VALUE).string()
        // Because fail returns Nothing, the null check above lets timestamp, signature and nonce
        // be used as non-null here. A non-numeric timestamp also fails.
        val responseTimestamp = timestamp.toLongOrNull() ?: fail("Invalid response timestamp")
        val signatureVerify = RsaSigner.verifySignature(
            message = "body=$body&nonce=$nonce&timestamp=$timestamp",
            signBase64 = signature
        )
        val elapsedMillis = currentTime - responseTimestamp
        val timeVerify = abs(elapsedMillis) <= MAX_TIME_DIFF_MILLIS
        AppLogger.debug(
            TAG,
            "signatureVerify: $signatureVerify, timeVerify: $timeVerify, time: $elapsedMillis"
        )
        if (!signatureVerify || !timeVerify) {
            fail("Response signature mismatch")
        }
    }

    fun readRequestBody(request: Request): String {
        return try {
            val requestBodyBuffer = Buffer()
            request.body?.writeTo(requestBodyBuffer)
            requestBodyBuffer.readUtf8()
        } catch (e: IOException) {
            AppLogger.error(TAG, "read request body failed", e)
            ""
        }
    }

    fun fail(message: String): Nothing {
        throw IOException(message)
    }
}
