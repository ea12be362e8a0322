package com.renvivo.vshare.ads

import android.app.Activity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.onboarding.OnboardingCompleteRequest
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.screens.dumpUi
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.goods.GoodsDetailActivity
import com.renvivo.vshare.ui.mine.AdTaskActivity
import com.renvivo.vshare.ui.onboarding.NewOnboardingActivity
import com.renvivo.vshare.ui.search.ProductSearchActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ad task, opened from the new-user guide's "看一个广告": "watch" plays the interstitial, the
 * reward video and the follow-up interstitial, each interstitial closed by its 关闭; the finished
 * video counts as a valid ad and its contribution is shown. The guide is paid only once an ad was
 * watched, and its feedback dialog shows the task's reward; after "完成一次自购" (a searched goods'
 * detail) the guide shows the total reward.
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
        openRoute("/app/onboarding/v14")
        compose.driveUntil("the guide's tasks") { compose.shows("看一个广告") }
        compose.onAllNodesWithText("去完成").onFirst().performClick()
        val scenario = compose.openStarted(AdTaskActivity::class.java)
        compose.driveUntil("the watch button") { compose.shows("去观看") }

        compose.onAllNodesWithText("去观看").onFirst().performClick()
        compose.watchInPrepareDialog()
        compose.closeInterstitial() // before the reward video
        compose.closeInterstitial() // after it
        var rewarded = false
        compose.driveUntil("the task reward", timeoutMs = 60_000) {
            scenario.onActivity { rewarded = (it as AdTaskActivity).mineViewModel.rewardEvent.value != null }
            rewarded
        }

        assertTrue(adServer.rewardedCount() > rewardedBefore)
        assertTrue(reported(AdType.REWARD_VIDEO, AdBehaviorType.CLOSED, AdTriggerType.AD_TASK))
        assertTrue(todayAdEvents().validAdCount >= 1)
        assertTrue(runBlocking { api.completeOnboarding(guide) }.completed)
        compose.assertDialogShows("任务完成", "¥0.5", "本次奖励")

        compose.onNodeWithText("继续下一个任务").performClick()
        compose.onNode(hasContentDescription("关闭")).performClick()
        compose.onAllNodesWithText("去完成").onLast().performClick()
        compose.openStarted(ProductSearchActivity::class.java)
        compose.onNode(hasSetTextAction()).performTextInput("保温杯")
        compose.onNodeWithText("搜索").performClick()
        compose.driveUntil("the search results") { compose.shows("不锈钢保温杯 500ml", substring = true) }
        compose.onAllNodesWithText("不锈钢保温杯 500ml", substring = true).onFirst().performClick()
        compose.openStarted(GoodsDetailActivity::class.java)
        compose.assertDialogShows("任务完成", "¥0.5", "本次奖励")

        compose.onNodeWithText("继续下一个任务").performClick()
        compose.openStarted(NewOnboardingActivity::class.java)
        compose.assertDialogShows("新手任务已完成", "¥1", "累计奖励")
    }

    /** Launches the last started [screen], as the system does for the app. */
    private fun ComposeTestRule.openStarted(screen: Class<out Activity>): ActivityScenario<Activity> {
        driveUntil("${screen.simpleName} to start") { startedIntents.any { it.component?.className == screen.name } }
        return ActivityScenario.launch(startedIntents.last { it.component?.className == screen.name })
    }

    /** Waits for the dialog titled [title] and checks it shows the reward [amount], not the [label]. */
    private fun ComposeTestRule.assertDialogShows(title: String, amount: String, label: String) {
        driveUntil("the dialog $title") { shows(title) }
        val inDialog = hasAnyAncestor(hasAnyDescendant(hasText(title)))
        assertTrue(dumpUi(), onAllNodes(hasText(amount) and inDialog).fetchSemanticsNodes().isNotEmpty())
        assertFalse(dumpUi(), shows(label))
    }
}
