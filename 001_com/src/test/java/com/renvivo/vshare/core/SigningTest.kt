/*
 * Checks that a request signed by SignatureInterceptor.signRequest gets 200 from the test backend,
 * and that the same signed request with only its body swapped gets 401, so the signature is bound
 * to the body it was made over.
 */
package com.renvivo.vshare.core

import app.interceptor.SignatureInterceptor
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.TestBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** SignatureInterceptor + RsaSigner produce a signature the server accepts, and only for the body signed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class SigningTest {

    private val json = "application/json".toMediaType()

    @Test
    fun serverAcceptsSignedBodyAndRejectsAnother() {
        TestBackend.ensureStarted()
        val request = Request.Builder()
            .url(TestBackend.baseUrl + "app/v1/auth/send-sms-code")
            .post("""{"mobile":"13900000001","scene":"login"}""".toRequestBody(json))
            .build()
        // signRequest is called directly rather than through an interceptor chain, so the plain
        // OkHttpClient below sends exactly the request it returns.
        val signed = SignatureInterceptor().signRequest(request)
        val client = OkHttpClient()

        assertEquals(200, client.newCall(signed).execute().use { it.code })
        // newBuilder copies the signed request's headers and only the mobile in the body changes,
        // so the 401 can only come from the body no longer matching its signature.
        val tampered = signed.newBuilder().post("""{"mobile":"13900000002","scene":"login"}""".toRequestBody(json)).build()
        assertEquals(401, client.newCall(tampered).execute().use { it.code })
    }
}
