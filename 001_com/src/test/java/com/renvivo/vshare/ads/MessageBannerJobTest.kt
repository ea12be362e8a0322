package com.renvivo.vshare.ads

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The message tab shows the banner of placement 4 under the conversations (the bundled SDK fills no
 * banners, so TopOn's own source fills it) and reports the show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class MessageBannerJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun messageTabShowsTheBanner() {
        val adServer = prepareAds()
        signIn("13800007003")
        val requests = adServer.requestedSlots().size
        openRoute("/app/home")
        // The tab appears once the IM session of the signed-in user is up.
        compose.driveUntil("the message tab") { compose.onAllNodesWithText("消息").fetchSemanticsNodes().isNotEmpty() }

        compose.onAllNodesWithText("消息").onFirst().performClick()
        compose.driveUntil("the message banner") { PLACEHOLDER_AD in shownViewTexts() }
        compose.driveUntil("the banner show report") { reported(AdType.BANNER, AdBehaviorType.SHOW, AdTriggerType.MESSAGE) }
        // No banner request reached the ad server: it was asked for its feed, splash, interstitial and reward slots only.
        assertEquals(emptyList<String>(), adServer.requestedSlots().drop(requests) - setOf("yt-feed-1", "yt-splash-1", "yt-inter-1", "yt-reward-1"))
    }
}
