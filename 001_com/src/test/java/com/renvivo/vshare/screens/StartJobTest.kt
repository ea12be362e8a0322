package com.renvivo.vshare.screens

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performFirstLinkClick
import androidx.test.core.app.ActivityScenario
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.main.MainActivity
import com.renvivo.vshare.ui.web.CommonWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import store.MmkvStore
import java.net.URL
import java.time.Duration

/**
 * The start: the splash asks for privacy consent, whose 《用户协议》 link opens the agreement page; agreeing stores
 * the consent and, after the splash ad, opens the home screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class StartJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun agreeingStoresConsentAndOpensMain() {
        prepareProcess()
        val app = RuntimeEnvironment.getApplication()
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        compose.awaitCondition(
            "the privacy dialog",
            { "agreed=${privacy.PrivacyConsent.isAgreed()} dialog=${ShadowDialog.getLatestDialog()?.isShowing}\n" + compose.dumpUi() }
        ) { compose.onAllNodes(hasText("同意并继续")).fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty() }
        compose.onNodeWithText("《用户协议》", substring = true).performFirstLinkClick()
        val agreement = compose.awaitStartedActivity("the agreement page")
        assertEquals(CommonWebActivity::class.java.name, agreement.component?.className)
        // The page the web view loads, fetched as it would fetch it.
        assertTrue(URL(agreement.getStringExtra("url")).readText().contains("<h1>用户协议</h1>"))
        compose.onNodeWithText("同意并继续").performClick()

        assertTrue(MmkvStore.getBoolean("privacy_agreed"))
        var opened: String? = null
        compose.awaitCondition("the main screen to start", { compose.dumpUi() }, timeoutMs = 30_000) {
            // The splash ad closes itself after a few seconds of the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            opened = nextStartedActivity()?.component?.className ?: opened
            opened != null
        }
        assertTrue(opened == MainActivity::class.java.name)
    }
}
