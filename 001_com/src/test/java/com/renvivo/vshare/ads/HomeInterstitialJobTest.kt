package com.renvivo.vshare.ads

import android.view.ViewGroup
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * On the home screen of a signed-in user, the interstitial of placement 2 comes after the rule's
 * interval (120 s in the seed): the ad SDK's full-screen ad shows with its card inside the screen, closes itself
 * and both are reported.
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

        compose.driveUntil("the home interstitial", timeoutMs = 90_000) {
            reported(AdType.INTERSTITIAL, AdBehaviorType.SHOW, AdTriggerType.HOME)
        }
        assertTrue(adServer.servedCount("yt-inter-1") >= 1)
        // Its card (the picture, title and button, next to the close button) shows inside the window, away from its top-left corner.
        compose.driveUntil("the interstitial's card laid out") { ((shownView(setOf("关闭"))?.parent as ViewGroup?)?.width ?: 0) > 0 }
        val ad = shownView(setOf("关闭"))!!.parent as ViewGroup
        val card = (0 until ad.childCount).map(ad::getChildAt).first { it.shownTexts().any(AD_TITLES::contains) }
        val at = IntArray(2).also(card::getLocationInWindow)
        assertTrue(at[0] > 0 && at[1] > 0 && at[0] + card.width <= card.rootView.width && at[1] + card.height <= card.rootView.height)
        assertTrue(startedIntents.any { it.component?.className.orEmpty().startsWith("com.seldenix.ssp.ad.core.impl.Ad") })
        compose.driveUntil("the interstitial close report") { reported(AdType.INTERSTITIAL, AdBehaviorType.CLOSED, AdTriggerType.HOME) }
    }
}
