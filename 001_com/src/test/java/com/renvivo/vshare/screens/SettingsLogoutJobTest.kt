/*
 * Signs a user in, opens the settings route and taps 退出登录, then checks the result in three places:
 * the app view model no longer reports a login, the stored user_token reads as an empty string,
 * and the settings activity is finishing or destroyed.
 */
package com.renvivo.vshare.screens

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import store.MmkvStore

/** Settings log the signed-in user out: the session is dropped and the page closes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class SettingsLogoutJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun logoutDropsTheSession() {
        prepareApp()
        signIn()
        val scenario: ActivityScenario<*> = openRoute("/app/settings")
        lateinit var page: android.app.Activity
        // The activity is captured before the click, because the final check needs that instance
        // itself once the logout has closed the page.
        scenario.onActivity { page = it }

        compose.onNodeWithText("退出登录").performClick()
        // Lets the logout's work settle before any of the checks read state.
        compose.waitForIdle()

        assertFalse(AppHelper.getAppViewModel().isLoggedIn())
        assertEquals("", MmkvStore.getString("user_token"))
        assertTrue("the settings page closes", page.isFinishing || page.isDestroyed)
    }
}
