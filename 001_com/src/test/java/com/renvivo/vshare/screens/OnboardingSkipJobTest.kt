/*
 * Checks that a freshly signed-in user still needs onboarding, so the later false can only come
 * from the skip. It then opens the onboarding page, waits for its guide list and taps 跳过. Last, it
 * waits for the page to finish and asks the server again.
 */
package com.renvivo.vshare.screens

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.testing.ShadowMMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A new user's onboarding lists the guides; skipping closes it and the server no longer asks for it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class OnboardingSkipJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun skippingEndsTheOnboarding() {
        prepareApp()
        signIn("13700009191")
        val api = ApiServiceProvider.getApiService()
        // This is a precondition: if it were already false, the final assertion would prove
        // nothing.
        assertTrue(runBlocking { api.getOnboardingProgress().needOnboarding })
        val scenario = openRoute("/app/onboarding/v14")
        lateinit var page: android.app.Activity
        // The activity is kept so that its finishing can be polled after the tap.
        scenario.onActivity { page = it }

        compose.awaitText("看一个广告")
        compose.onNodeWithText("跳过").performClick()
        // On timeout, the failure message shows every compose root.
        compose.awaitCondition("the onboarding to close", { compose.dumpUi() }) { page.isFinishing || page.isDestroyed }
        // The progress is read again through the same API, with the same session.
        assertFalse(runBlocking { api.getOnboardingProgress().needOnboarding })
    }
}
