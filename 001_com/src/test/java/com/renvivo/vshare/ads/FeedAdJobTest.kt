package com.renvivo.vshare.ads

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home tab and the local tab each show a feed ad from the ad SDK's server (placement 5, TopOn
 * custom adapter), and the shows are reported to the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class FeedAdJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun homeAndLocalTabsShowFeedAds() {
        val adServer = prepareAds()
        signIn("13800007002")

        openRoute("/app/home")
        compose.driveUntil("the home feed ad") { adCreativeShown() && adServer.servedCount("yt-feed-1") >= 1 }
        compose.driveUntil("the home feed show report") { reported(AdType.NATIVE, AdBehaviorType.SHOW, AdTriggerType.HOME) }

        val served = adServer.servedCount("yt-feed-1")
        compose.onAllNodesWithText("本地生活").onFirst().performClick()
        compose.driveUntil("the local feed ad") { adServer.servedCount("yt-feed-1") > served && adCreativeShown() }
        compose.driveUntil("the local feed show report") { reported(AdType.NATIVE, AdBehaviorType.SHOW, AdTriggerType.LOCAL_LIFE) }
    }
}
