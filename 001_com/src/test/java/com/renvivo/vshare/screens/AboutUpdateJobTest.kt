/*
 * Robolectric test: on the about screen a click on 检查更新 must bring up the update window whose
 * notes contain 优化签到体验.
 */
package com.renvivo.vshare.screens

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** About → check update: the backend has a newer version, so the update window shows its notes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class AboutUpdateJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun checkUpdateShowsTheNewVersion() {
        prepareApp()
        openRoute("/app/about")
        compose.onNodeWithText("检查更新").performClick()
        // Waits for the text as part of a longer string, since the notes can hold more than this
        // line.
        compose.awaitText("优化签到体验", substring = true)
    }
}
