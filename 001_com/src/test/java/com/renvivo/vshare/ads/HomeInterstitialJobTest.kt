package com.renvivo.vshare.ads

import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl

/**
 * On the home screen of a signed-in user, the interstitial of placement 2 comes after the rule's
 * interval (120 s in the seed): the ad SDK's full-screen ad shows with its card inside the screen, and a tap on its
 * button half a second into the show is one click, which opens its landing page. When the landing page covers the ad
 * (its window loses focus) and the user comes back (focus returns), the ad closes itself, with no tap on 关闭; the
 * timer's next round, an interval later, shows another one, which its 关闭 closes. Shows, the click and the closes are
 * reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class HomeInterstitialJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun homeInterstitialComesAfterTheInterval() {
        val adServer = prepareAds()
        signIn("13800007005")
        openRoute("/app/home")
        fun reports(behavior: AdBehaviorType) = reportCount(AdType.INTERSTITIAL, behavior, AdTriggerType.HOME)

        compose.driveUntil("the home interstitial laid out", timeoutMs = 90_000) { shownInterstitialClose() != null }
        val shownAt = SystemClock.elapsedRealtime()
        assertTrue(adServer.servedCount("yt-inter-1") >= 1)
        assertTrue(startedIntents.any { it.component?.className.orEmpty().startsWith("com.seldenix.ssp.ad.core.impl.Ad") })
        // Its card (the picture, title and button, next to the close button) shows inside the window, away from its top-left corner.
        val ad = shownInterstitialClose()!!.parent as ViewGroup
        val card = (0 until ad.childCount).map(ad::getChildAt).first { it.shownTexts().any(AD_TITLES::contains) } as ViewGroup
        val at = IntArray(2).also(card::getLocationInWindow)
        assertTrue(at[0] > 0 && at[1] > 0 && at[0] + card.width <= card.rootView.width && at[1] + card.height <= card.rootView.height)

        // Half a second into the show, a tap on its button is one click: one report, one click at the ad server, one landing page.
        compose.driveUntil("half a second of the show") { SystemClock.elapsedRealtime() - shownAt >= 500 }
        tap((0 until card.childCount).map(card::getChildAt).first { it is TextView && it.text.toString() in AD_BUTTONS })
        compose.driveUntil("the interstitial click") {
            reports(AdBehaviorType.CLICK) > 0 && adServer.loggedCount("yt-inter-1", "YTAdAdClickAdStage") > 0
        }
        assertEquals(1, reports(AdBehaviorType.CLICK))
        assertEquals(1, adServer.loggedCount("yt-inter-1", "YTAdAdClickAdStage"))
        assertEquals(1, startedIntents.count { it.action == Intent.ACTION_VIEW })
        assertEquals(1, reports(AdBehaviorType.SHOW))

        // The landing page covers the ad, and the user comes back from it: the ad closes itself, its close reported.
        windowFocus(card, false)
        compose.driveUntil("the ad covered") { !card.hasWindowFocus() }
        windowFocus(card, true)
        compose.driveUntil("the interstitial closed on return") { shownInterstitialClose() == null && reports(AdBehaviorType.CLOSED) == 1 }

        // The timer skips its rounds while an interstitial shows: once this one is closed, the next round shows another.
        compose.driveUntil("another home interstitial", timeoutMs = 90_000) { reports(AdBehaviorType.SHOW) == 2 }
        compose.closeInterstitial()
        compose.driveUntil("the interstitials closed") { shownInterstitialClose() == null && reports(AdBehaviorType.CLOSED) == 2 }
    }

    /** Gives the window of [view] focus or takes it away, as the system does when another screen covers it and when it is back on top. */
    private fun windowFocus(view: View, hasFocus: Boolean) =
        Shadow.extract<ShadowViewRootImpl>(view.rootView.parent).callWindowFocusChanged(hasFocus)
}
