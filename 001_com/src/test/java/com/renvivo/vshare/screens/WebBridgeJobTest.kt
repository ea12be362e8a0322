/*
 * Opens a help page address through JumpUtils and launches the CommonWebActivity that the jump
 * started. It then takes the AndroidInterface registered on that page's WebView under the name
 * Android and calls its launch and closeWebView methods directly, as the page's script would. Each
 * bridge call is followed by idling the main looper, so that work posted there runs before the
 * next check: first a SettingsActivity is started, and then the web page finishes.
 */
package com.renvivo.vshare.screens

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import app.util.JumpUtils
import com.renvivo.vshare.app.common.js.AndroidInterface
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.setting.SettingsActivity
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

/** An H5 page opened with its script bridge calls the app: it opens an app route and closes the page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class WebBridgeJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun pageOpensARouteAndClosesThroughTheBridge() {
        prepareApp()
        JumpUtils.jump("https://web.example/prod/help/index.html", isFull = true, context = RuntimeEnvironment.getApplication())
        // nextStartedActivity only reads the intent that the jump started, so launching it is left
        // to the scenario below.
        val web = nextStartedActivity()!!
        assertEquals(CommonWebActivity::class.java.name, web.component?.className)
        lateinit var page: Activity
        ActivityScenario.launch<Activity>(web).onActivity { page = it }
        compose.waitForIdle()

        // What the page's script reaches as window.Android.
        val bridge = shadowOf(findWebView(page.window.decorView)).getJavascriptInterface("Android") as AndroidInterface
        // The route is handed over as a plain path string, exactly as a script call would pass it.
        bridge.launch("/app/settings")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SettingsActivity::class.java.name, nextStartedActivity()?.component?.className)
        bridge.closeWebView()
        shadowOf(Looper.getMainLooper()).idle()
        // closeWebView must leave the web activity finishing or destroyed once the looper has run.
        assertTrue(page.isFinishing || page.isDestroyed)
    }

    /**
     * Searches the view tree depth first. A branch with no WebView throws; runCatching turns that
     * into null, so firstNotNullOf moves on to the next child. If no child yields a WebView,
     * firstNotNullOf throws as well.
     */
    private fun findWebView(view: View): WebView = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { findWebView(view.getChildAt(it)) }.getOrNull() }
        else -> error("no WebView")
    }
}
