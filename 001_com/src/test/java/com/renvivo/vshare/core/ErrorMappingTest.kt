/*
 * Checks ApiExceptionMapper.toAppException in two cases. One is a real failed SMS login against
 * the test backend, whose error body gives code 400 and a message. The other is a 502 whose body
 * is plain text, which maps to the network error key.
 */
package com.renvivo.vshare.core

import app.network.ApiExceptionMapper
import auth.SmsLoginRequest
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.network.Error
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.TestBackend
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

/** A non-2xx {code, reason, message} body becomes an AppException carrying its code and message. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class ErrorMappingTest {

    @Test
    fun serverErrorBodyBecomesAppException() {
        TestBackend.ensureStarted()
        val failure = runBlocking {
            // The code 000000 for this number must be rejected. runCatching keeps the thrown
            // exception, and !! requires that the call failed.
            runCatching { ApiServiceProvider.getApiService().loginBySms(SmsLoginRequest("13900000003", "000000")) }
                .exceptionOrNull()!!
        }

        val error = ApiExceptionMapper.toAppException(failure)

        assertEquals(400, error.errCode)
        assertEquals("验证码错误或已失效", error.errorMsg)
    }

    @Test
    fun unreadableErrorBodyIsNetworkError() {
        // A plain-text body such as "Bad Gateway" cannot be read as {code, reason, message}, so
        // only the network error key is expected.
        val failure = HttpException(Response.error<Any>(502, "Bad Gateway".toResponseBody()))

        assertEquals(Error.NETWORK_ERROR.key, ApiExceptionMapper.toAppException(failure).errCode)
    }
}
