package com.renvivo.vshare.screens

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import store.MmkvStore

/** The start: the splash asks for privacy consent; agreeing stores it and, after the splash ad, opens the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class StartJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun agreeingStoresConsentAndOpensMain() {
        prepareProcess()
        val app = RuntimeEnvironment.getApplication()
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        compose.onNodeWithText("同意并继续").performClick()

        assertTrue(MmkvStore.getBoolean2("privacy_agreed"))
        var opened: String? = null
        compose.waitUntil(10_000) {
            opened = nextStartedActivity()?.component?.className ?: opened
            opened != null
        }
        assertTrue(opened == MainActivity::class.java.name)
    }
}
