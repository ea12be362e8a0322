/*
 * Drives SMS login end to end against the test backend: it requests a code, logs in with it, hands
 * the returned token to the app view model, then checks that MMKV holds that token under
 * user_token and that the profile call now returns the same mobile.
 */
package com.renvivo.vshare.core

import auth.SendSmsCodeRequest
import auth.SmsLoginRequest
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import store.MmkvStore

/** The job: SMS code → login → token kept in MMKV → profile, all through the app's ApiService. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class LoginJobTest {

    @Before
    fun startBackend() {
        // Runs before each test so the service calls below have a backend to reach.
        TestBackend.ensureStarted()
    }

    @Test
    fun smsLoginKeepsTokenAndLoadsProfile() = runBlocking {
        val api = ApiServiceProvider.getApiService()
        val mobile = "13912345678"
        val code = smsCodeSentBy(mobile) { api.sendSmsCode(SendSmsCodeRequest(mobile, "login")) }

        val login = api.loginBySms(SmsLoginRequest(mobile, code))
        // The token is set through the view model, not written to MMKV directly, so the next
        // assert checks that the view model stores it where the profile call will find it.
        AppHelper.getAppViewModel().setUserToken(login.token)

        assertEquals(login.token, MmkvStore.getString("user_token"))
        val profile = api.getUserProfile()
        assertEquals(mobile, profile.mobile)
    }
}
