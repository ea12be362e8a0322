package com.renvivo.vshare.ads

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The check-in bonus: after the day's check-in, "watch a video" plays the interstitial (placement 6),
 * the reward video (rewarded by the ad SDK's server) and the follow-up interstitial (placement 7),
 * each interstitial closed by its 关闭 as a person does; the reward's close report comes back from
 * the backend as a consumable check-in reward, which the check-in screen then claims with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class CheckInAdJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun videoBonusPlaysTheAds() {
        val adServer = prepareAds()
        signIn("13800007006")
        val rewardedBefore = adServer.rewardedCount()
        openRoute("/app/checkIn")
        compose.driveUntil("the check-in button") { compose.shows("签到领", substring = true) }
        compose.onNodeWithText("签到领", substring = true).performClick()
        val videoBonus = hasText("看视频再领", substring = true) and isEnabled()
        compose.driveUntil("the video bonus button") { compose.onAllNodes(videoBonus).fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(videoBonus).performClick()
        compose.watchInPrepareDialog()
        compose.closeInterstitial()
        compose.closeInterstitial()
        compose.driveUntil("the interstitials' close reports") {
            adReports.count { it.adType == AdType.INTERSTITIAL && it.behaviorType == AdBehaviorType.CLOSED.value } >= 2
        }

        assertTrue(adServer.rewardedCount() > rewardedBefore)
        assertTrue(reported(AdType.INTERSTITIAL, AdBehaviorType.SHOW, AdTriggerType.CHECK_IN))
        assertTrue(adReports.any {
            it.adType == AdType.REWARD_VIDEO && it.behaviorType == AdBehaviorType.CLOSED.value &&
                it.triggerScene == AdTriggerType.CHECK_IN.value && it.response?.isSignCheckinConsumable() == true
        })
    }
}
