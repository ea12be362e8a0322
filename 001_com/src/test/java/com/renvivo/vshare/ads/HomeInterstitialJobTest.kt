package com.renvivo.vshare.ads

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
 * interval (120 s in the seed): the ad SDK's full-screen ad shows, closes itself and both are reported.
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
        assertTrue(startedIntents.any { it.component?.className.orEmpty().startsWith("com.seldenix.ssp.ad.core.impl.Ad") })
        compose.driveUntil("the interstitial close report") { reported(AdType.INTERSTITIAL, AdBehaviorType.CLOSED, AdTriggerType.HOME) }
    }
}
