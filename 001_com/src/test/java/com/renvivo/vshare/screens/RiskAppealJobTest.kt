package com.renvivo.vshare.screens

import android.app.Activity
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.anythink.core.api.ATAdInfo
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.screens.mine.openMineTab
import com.renvivo.vshare.testing.ShadowMMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import store.MmkvStore

/** A risk appeal is submitted, the appeal page closes and the appeal list shows it; the risk dialog's 退出登录 logs out and closes its page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class RiskAppealJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun submittedAppealShowsInTheList() {
        prepareApp()
        signIn("13700007777")
        val reason = "正常浏览商品，未使用任何外挂"
        val appeal = openRoute("/app/appeal")
        lateinit var page: android.app.Activity
        appeal.onActivity { page = it }

        compose.onNode(hasSetTextAction()).performTextInput(reason)
        compose.onNodeWithText("提交申诉").performClick()
        compose.awaitCondition("the appeal page to close") { page.isFinishing || page.isDestroyed }
        appeal.close()

        openRoute("/app/appealList")
        compose.awaitText(reason, substring = true)
    }

    @Test
    fun riskDialogLogsOut() {
        prepareApp()
        signIn("13700007778")
        // Three clicks on one network's ads today: the backend's behaviour check then triggers the risk control.
        repeat(3) {
            runBlocking {
                ApiServiceProvider.getApiService().reportAdBehavior(AppHelper.buildTrackingEvent(AdType.NATIVE.value,
                    AdSceneType.DEFAULT.value, "pl-native-5", AdBehaviorType.CLICK.value, AdTriggerType.HOME.value, ATAdInfo()))
            }
        }
        compose.openMineTab()
        compose.onNodeWithText("看广告").performClick()
        lateinit var task: Activity
        ActivityScenario.launch<Activity>(compose.awaitStartedActivity("the ad task page")).onActivity { task = it }
        compose.awaitText("去观看")
        compose.onAllNodesWithText("去观看").onFirst().performClick()
        compose.awaitText("退出登录")
        // The dialog's window fills the screen; its card sits in the middle of it, as high as its contents.
        val window = compose.onNode(isRoot() and hasAnyDescendant(hasText("退出登录"))).fetchSemanticsNode().boundsInRoot
        val card = compose.onNodeWithText("退出登录").onParent().fetchSemanticsNode().boundsInRoot
        assertTrue("card $card in window $window", card.height < window.height / 2)
        assertEquals(window.center.x, card.center.x, 1f)
        assertEquals(window.center.y, card.center.y, 1f)
        compose.onNodeWithText("退出登录").performClick()

        compose.awaitCondition("the logout") { !AppHelper.getAppViewModel().isLoggedIn() }
        assertEquals("", MmkvStore.getString("user_token"))
        // Like the settings' logout, the page that showed the dialog closes onto the signed-out mine tab.
        compose.awaitCondition("the task page to close") { task.isFinishing || task.isDestroyed }
        compose.awaitText("立即登录")
    }
}
