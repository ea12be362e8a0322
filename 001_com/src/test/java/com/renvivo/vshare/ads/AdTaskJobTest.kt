package com.renvivo.vshare.ads

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.onboarding.OnboardingCompleteRequest
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.mine.AdTaskActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ad task: "watch" plays the interstitial, the reward video and the follow-up interstitial;
 * the finished video counts as a valid ad and its contribution is shown. The new-user guide
 * "看一个广告" is paid only once an ad was watched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class AdTaskJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun watchingEarnsTheTaskReward() {
        val adServer = prepareAds()
        signIn("13800007007")
        val rewardedBefore = adServer.rewardedCount()
        val guide = OnboardingCompleteRequest("rewarded_ad")
        assertTrue(runCatching { runBlocking { api.completeOnboarding(guide) } }.isFailure)
        val scenario = openRoute("/app/mine/adTask")
        compose.driveUntil("the watch button") { compose.shows("去观看") }

        compose.onAllNodesWithText("去观看").onFirst().performClick()
        compose.watchInPrepareDialog()
        var rewarded = false
        compose.driveUntil("the task reward", timeoutMs = 60_000) {
            scenario.onActivity { rewarded = (it as AdTaskActivity).mineViewModel.rewardEvent.value != null }
            rewarded
        }

        assertTrue(adServer.rewardedCount() > rewardedBefore)
        assertTrue(reported(AdType.REWARD_VIDEO, AdBehaviorType.CLOSED, AdTriggerType.AD_TASK))
        assertTrue(todayAdEvents().validAdCount >= 1)
        assertTrue(runBlocking { api.completeOnboarding(guide) }.completed)
    }
}
