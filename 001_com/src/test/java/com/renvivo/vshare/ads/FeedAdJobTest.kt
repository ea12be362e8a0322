package com.renvivo.vshare.ads

import adserver.AdServer
import android.content.Intent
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The home tab and the local tab each show a feed ad from the ad SDK's server (placement 5, TopOn
 * custom adapter), and the shows are reported to the backend; the ad's button reads whole (text laid out
 * for real under the native graphics mode); one tap on the ad's picture, title or button is one click.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // The ad's button reads whole: its text takes one line within the button's padding.
        compose.driveUntil("the home feed ad's button laid out") { (shownView(AD_BUTTONS)?.width ?: 0) > 0 }
        val button = shownView(AD_BUTTONS)!!
        assertEquals(1, button.layout.lineCount)
        assertTrue(button.layout.height <= button.height - button.totalPaddingTop - button.totalPaddingBottom)
        // A tap on the ad's picture and one on its title each count as one click, as one on its button does (below).
        val title = shownView(AD_TITLES)!!
        for (part in listOf(shownAdPicture()!!, title)) tapCountsOneClick(adServer, AdTriggerType.HOME) { tap(part) }

        val served = adServer.servedCount("yt-feed-1")
        compose.onAllNodesWithText("本地生活").onFirst().performClick()
        compose.driveUntil("the local feed ad") { adServer.servedCount("yt-feed-1") > served && adCreativeShown() }
        compose.driveUntil("the local feed show report") { reported(AdType.NATIVE, AdBehaviorType.SHOW, AdTriggerType.LOCAL_LIFE) }

        tapCountsOneClick(adServer, AdTriggerType.LOCAL_LIFE) { tapShown(AD_BUTTONS) }
    }

    /** One tap ([tap]) on the feed ad shown for [trigger] is one click: one report, one click at the ad server, one landing page. */
    private fun tapCountsOneClick(adServer: AdServer, trigger: AdTriggerType, tap: () -> Unit) {
        fun reports() = reportCount(AdType.NATIVE, AdBehaviorType.CLICK, trigger)
        fun clicks() = adServer.loggedCount("yt-feed-1", "YTAdAdClickAdStage")
        fun landings() = startedIntents.count { it.action == Intent.ACTION_VIEW }
        val (reports, clicks, landings) = Triple(reports(), clicks(), landings())
        tap()
        compose.driveUntil("the feed click") { reports() > reports && clicks() > clicks }
        assertEquals(reports + 1, reports())
        assertEquals(clicks + 1, clicks())
        assertEquals(landings + 1, landings())
    }
}
