package com.renvivo.vshare.ads

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The check-in bonus: after the day's check-in, "watch a video" plays the interstitial, the reward
 * video (rewarded by the ad SDK's server) and the follow-up interstitial, and the bonus is paid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class CheckInAdJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun videoBonusPlaysTheAdsAndPays() {
        val adServer = prepareAds()
        signIn("13800007006")
        val rewardedBefore = adServer.rewardedCount()
        openRoute("/app/checkIn")
        driveUntil("the check-in button") { compose.shows("签到领", substring = true) }
        compose.onNodeWithText("签到领", substring = true).performClick()
        driveUntil("the video bonus button") { compose.shows("看视频再领", substring = true) && compose.shows("今日已签到") }

        compose.onNodeWithText("看视频再领", substring = true).performClick()
        compose.watchInPrepareDialog()
        driveUntil("the bonus", timeoutMs = 60_000) { compose.shows("今日奖励已领完") }

        assertTrue(adServer.rewardedCount() > rewardedBefore)
        assertTrue(reported(AdType.REWARD_VIDEO, AdBehaviorType.CLOSED, AdTriggerType.CHECK_IN))
        assertTrue(reported(AdType.INTERSTITIAL, AdBehaviorType.SHOW, AdTriggerType.CHECK_IN))
        // 10 for the first day's check-in, 30 for the video bonus (stubs/backend/seed.json).
        assertEquals(40, runBlocking { api.getCashOverview().balance })
    }
}
