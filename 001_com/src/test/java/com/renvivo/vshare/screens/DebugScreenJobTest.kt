/*
 * Robolectric test of the hidden debug entry: after sign-in it opens the settings route, taps the
 * shown version 1.6.0 nine times and checks that no activity was started, then taps once more and
 * expects TestActivity to start.
 */
package com.renvivo.vshare.screens

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.test.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Ten quick taps on the version in settings open the debug screen; nine don't. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class DebugScreenJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun tenTapsOnTheVersionOpenTheDebugScreen() {
        prepareApp()
        signIn()
        openRoute("/app/settings")
        compose.awaitText("1.6.0")
        // Drains the activities already started while signing in and opening settings, so later
        // checks see only what the taps start.
        while (nextStartedActivity() != null) Unit

        repeat(9) { compose.onNodeWithText("1.6.0").performClick() }
        // After nine taps nothing has started yet.
        assertNull(nextStartedActivity())
        compose.onNodeWithText("1.6.0").performClick()
        // The tenth tap starts TestActivity.
        assertEquals(TestActivity::class.java.name, nextStartedActivity()?.component?.className)
    }
}
