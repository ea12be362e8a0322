/*
 * Exercises the withdraw screens through routes, started intents and the backend queried through
 * api. The first test funds and binds a user, follows the mine tab's 提现 into WithdrawActivity,
 * switches between the cash and red-packet wallets, withdraws 1 and checks balance, record and
 * records page. The second submits the labour contract through submitContract and checks both
 * uploaded photo addresses. The third hosts WithdrawRecordList alone in a ComponentActivity to
 * count its load-more requests.
 */
package com.renvivo.vshare.screens.mine

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import api.model.WechatBindRequest
import app.payout.WithdrawRecord
import app.util.formatCents
import com.renvivo.vshare.screens.awaitCondition
import com.renvivo.vshare.screens.awaitStartedActivity
import com.renvivo.vshare.screens.awaitText
import com.renvivo.vshare.screens.dumpUi
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.TestBackend
import com.renvivo.vshare.ui.mine.WithdrawActivity
import com.renvivo.vshare.ui.mine.WithdrawRecordList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/**
 * A withdrawal from the cash wallet to WeChat, started from the mine tab's 提现 button: trial and apply
 * take it from the balance, and it shows in the records. The labour contract that withdrawals to Alipay
 * need is submitted with both ID-card photos uploaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class WithdrawJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun applyTakesFromCashWalletAndShowsInRecords() {
        prepareApp()
        signIn("13800002002")
        // The funding leaves a cash balance of 100, the amount the page shows and the withdrawal
        // later takes.
        earnContribution(100)
        exchangeForCash(1000)
        runBlocking { api.bindWechat(WechatBindRequest("wx-code-2002")) }

        compose.openMineTab()
        compose.onNodeWithText("提现").performClick()
        // Under Robolectric the click only records the started intent; the test checks its target
        // and launches it itself.
        val withdrawPage = compose.awaitStartedActivity("the withdraw page")
        assertEquals(WithdrawActivity::class.java.name, withdrawPage.component?.className)
        // The cash page's last answer (the contract) and the red-packet wallet's (its config) land in one turn of
        // the main thread: the page shows both.
        compose.landTogether("/app/v1/labor/contract", "/app/v1/im/red-packet/wallet/withdraw-config") {
            ActivityScenario.launch<Activity>(withdrawPage)
        }
        compose.awaitCondition("the cash balance", { compose.dumpUi() }) {
            compose.onAllNodes(shownBalance(100)).fetchSemanticsNodes().isNotEmpty()
        }
        // The cash wallet lists 支付宝 among its methods.
        compose.awaitText("支付宝")
        compose.onNodeWithText("红包钱包").performClick()
        compose.awaitCondition("the red-packet wallet's method", { compose.dumpUi() }) {
            // On the red-packet wallet the method shows 微信 and formatCents(20000) in the same
            // node.
            compose.onAllNodes(hasText("微信") and hasText(formatCents(20000))).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("现金钱包").performClick()
        // Back on the cash wallet, the bound state has to show before an amount is typed.
        compose.awaitText("已绑定", substring = true)
        compose.onNode(hasSetTextAction()).performTextInput("1")
        compose.onNodeWithText("立即提现").performScrollTo().performClick()

        // The typed 1 is in yuan: it takes the 100-cent balance to 0, and the record below holds
        // 100.
        compose.awaitCondition("the withdrawal", { compose.dumpUi() }) { runBlocking { api.getCashOverview().balance } == 0 }
        val record = runBlocking { api.getWithdrawRecords() }.list.single()
        assertEquals(100, record.amount)
        assertEquals(1, record.withdrawMethod)

        openRoute("/app/mine/withdrawRecords")
        // The records page shows the same amount as formatCents(100) followed by 元.
        compose.awaitText(formatCents(100) + "元")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun contractUploadsIdCardPhotosAndSubmits() {
        prepareApp()
        signIn("13800002004")
        lateinit var page: Activity
        openRoute("/app/wallet/alipayBind").onActivity { page = it }
        compose.submitContract(page, "13800002004")

        val contract = runBlocking { api.getLaborContract() }
        // Each photo address must lie under the upload path and serve back a non-empty body.
        for (url in listOf(contract.idCardFrontUrl.orEmpty(), contract.idCardBackUrl.orEmpty())) {
            assertTrue(url, url.startsWith(TestBackend.baseUrl + "vshare-upload/"))
            assertTrue(URL(url).readBytes().isNotEmpty())
        }
    }

    @Test
    fun failedNextRecordsPageIsNotRequestedAgain() {
        prepareApp()
        val app = RuntimeEnvironment.getApplication()
        // The host activity isn't in the app manifest; register it so the scenario can start it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        // Plays the loading flag a view model would hold, so the test can end a load as a failed
        // request would.
        val loadingMore = mutableStateOf(false)
        var requests = 0
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                // Two records with hasMore true: the list's end is in view at once, so it asks for
                // the next page.
                WithdrawRecordList(
                    records = listOf(WithdrawRecord(orderNo = "W1"), WithdrawRecord(orderNo = "W2")),
                    confirmingOrderNo = "",
                    loadingMore = loadingMore.value,
                    hasMore = true,
                    onConfirmWechat = {},
                    onLoadMore = { requests++; loadingMore.value = true },
                )
            }
        }
        compose.waitForIdle()
        // One request for the end reached.
        assertEquals(1, requests)

        // The next page's request fails: loading ends with the same records.
        loadingMore.value = false
        compose.waitForIdle()
        // Still 1 after recomposition: clearing loadingMore with the same records must not bring a
        // second onLoadMore.
        assertEquals(1, requests)
    }
}
