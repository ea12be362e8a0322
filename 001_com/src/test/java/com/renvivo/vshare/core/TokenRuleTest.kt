/*
 * Checks how ApiExceptionMapper.toAppException handles a 401 from the profile call. With a token
 * set in the app view model, it reports errCode 401, logs the user out and empties user_token in
 * MMKV. With an empty token, it reports 401 and leaves other stored values such as user_id
 * untouched.
 */
package com.renvivo.vshare.core

import app.network.ApiExceptionMapper
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import store.MmkvStore

/** An HTTP 401 logs out a held token; without a token it changes nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class TokenRuleTest {

    @Before
    fun startBackend() {
        TestBackend.ensureStarted()
    }

    /**
     * Runs the profile call and returns what it threw; the !! fails the test if the call succeeds
     * instead.
     */
    private fun profileFailure(): Throwable =
        runBlocking { runCatching { ApiServiceProvider.getApiService().getUserProfile() }.exceptionOrNull()!! }

    @Test
    fun unauthorizedWithTokenLogsOut() {
        val appViewModel = AppHelper.getAppViewModel()
        // Any non-empty token makes isLoggedIn true here, whether or not the backend accepts it.
        appViewModel.setUserToken("expired-token")
        assertTrue(appViewModel.isLoggedIn())

        val error = ApiExceptionMapper.toAppException(profileFailure())

        assertEquals(401, error.errCode)
        assertFalse(appViewModel.isLoggedIn())
        assertEquals("", MmkvStore.getString("user_token"))
    }

    @Test
    fun unauthorizedWithoutTokenKeepsState() {
        val appViewModel = AppHelper.getAppViewModel()
        appViewModel.setUserToken("")
        // A marker value: if the mapper cleared stored user data on this 401, the assert below
        // would see it gone.
        MmkvStore.putString("user_id", "kept")

        val error = ApiExceptionMapper.toAppException(profileFailure())

        assertEquals(401, error.errCode)
        assertEquals("kept", MmkvStore.getString("user_id"))
        assertFalse(appViewModel.isLoggedIn())
    }
}
