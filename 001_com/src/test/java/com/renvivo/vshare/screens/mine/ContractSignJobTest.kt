/*
 * Walks one user from a cash balance to two withdrawals. Setup through the API earns contribution,
 * exchanges it and binds WeChat; the withdraw page then blocks 支付宝 until a contract is signed. The
 * job fills SignContractActivity with submitContract, posts the signing page's hidden form
 * straight to TestBackend, and resumes the withdraw page to find Alipay unlocked. Two 1-yuan
 * withdrawals follow, with the answers to /app/v1/labor/contract held so that each page refresh
 * lands together with a tap on 微信.
 */
package com.renvivo.vshare.screens.mine

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import api.model.WechatBindRequest
import com.renvivo.vshare.screens.awaitCondition
import com.renvivo.vshare.screens.awaitStartedActivity
import com.renvivo.vshare.screens.awaitText
import com.renvivo.vshare.screens.dumpUi
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.TestBackend
import com.renvivo.vshare.ui.wallet.SignContractActivity
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/**
 * 去签约 on the withdraw page leads through the contract form to the provider's signing page; once its form is
 * sent, the withdraw page unlocks Alipay: one withdrawal goes to Alipay, another to WeChat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class ContractSignJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Runs in Robolectric's NATIVE graphics mode, the mode in which submitContract creates and
     * compresses its PNG ID-card photos.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun signedContractUnlocksAlipay() {
        prepareApp()
        signIn("13800002005")
        // 200 ads at 10 points each give 2000 points, exchanged for 2 yuan, that is 200 cents,
        // which the two withdrawals take down to 100 and then 0.
        earnContribution(200)
        exchangeForCash(2000)
        runBlocking { api.bindWechat(WechatBindRequest("wx-code-2005")) }
        compose.openMineTab()
        compose.onNodeWithText("提现").performClick()
        // The withdraw page is launched in its own scenario so that its lifecycle can be moved by
        // hand below.
        val withdraw = ActivityScenario.launch<Activity>(compose.awaitStartedActivity("the withdraw page"))
        compose.awaitText("支付宝")
        compose.onNodeWithText("支付宝").performClick()
        compose.awaitText("提现到支付宝需先完成签约")
        // performScrollTo brings 去签约 into view before the click.
        compose.onNodeWithText("去签约").performScrollTo().performClick()
        val contractForm = compose.awaitStartedActivity("the contract form")
        assertEquals(SignContractActivity::class.java.name, contractForm.component?.className)
        lateinit var form: Activity
        val formScenario = ActivityScenario.launch<Activity>(contractForm).onActivity { form = it }
        // The withdraw page is held at CREATED while the contract is done elsewhere, and raised to
        // RESUMED only after the signing form is posted.
        withdraw.moveToState(Lifecycle.State.CREATED)
        compose.submitContract(form, "13800002005")
        // The form's own 去签约 closes it and starts the signing page that is awaited below.
        compose.onNodeWithText("去签约").performClick()
        assertTrue("the contract form closes", form.isFinishing)
        formScenario.close()

        // The provider's page, which the backend stand-in serves at the path of the address; its form sent as a browser does.
        val signPage = URL(TestBackend.baseUrl + URL(compose.awaitStartedActivity("the signing page").getStringExtra("url")).file.drop(1))
        val html = signPage.readText()
        // Both regexes expect double-quoted attributes in exactly this order; other markup makes
        // find return null and the !! throw.
        val action = Regex("<form method=\"post\" action=\"([^\"]+)\">").find(html)!!.groupValues[1]
        // Each hidden input becomes one form field, in page order; the [^"]* pattern allows empty
        // values.
        val fields = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").findAll(html)
            .fold(FormBody.Builder()) { body, field -> body.add(field.groupValues[1], field.groupValues[2]) }.build()
        // URL(signPage, action) resolves a relative action against the page's address, and the
        // post must succeed before the withdraw page is resumed.
        OkHttpClient().newCall(Request.Builder().url(URL(signPage, action)).post(fields).build()).execute().use { assertTrue(it.isSuccessful) }

        withdraw.moveToState(Lifecycle.State.RESUMED)
        // Unlocked means the contract hint has left the semantics tree.
        compose.awaitCondition("Alipay unlocked", { compose.dumpUi() }) {
            compose.onAllNodes(hasText("提现到支付宝需先完成签约")).fetchSemanticsNodes().isEmpty()
        }
        // Each withdrawal's refresh of the page lands (its last answer, the contract, held till then) in the turn
        // that picks 微信: after the one to Alipay the choice stays, and the next withdrawal goes to WeChat.
        compose.onNodeWithText("支付宝").performClick()
        // Fetched once before the loop, so that its OnClick action can be invoked directly right
        // after each held reply is released.
        val wechat = compose.onNodeWithText("微信").fetchSemanticsNode()
        // The balance expected after each 1-yuan withdrawal: 200 cents less 100, then 0.
        for (balance in listOf(100, 0)) {
            // The field is cleared before typing, so that each pass enters 1 on its own.
            compose.onNode(hasSetTextAction()).performTextClearance()
            compose.onNode(hasSetTextAction()).performTextInput("1")
            // The contract answer is held until its request is waiting, so the withdrawal's
            // refresh resumes in a single main-looper turn.
            compose.landTogether("/app/v1/labor/contract") { compose.onNodeWithText("立即提现").performScrollTo().performClick() }
            wechat.config[SemanticsActions.OnClick].action!!()
            // shownBalance matches only the balance card's text, not the amount field or 全部.
            compose.awaitCondition("the withdrawal leaving $balance", { compose.dumpUi() }) {
                compose.onAllNodes(shownBalance(balance)).fetchSemanticsNodes().isNotEmpty()
            }
            // After each withdrawal 微信 remains the selected method.
            compose.onNode(isSelected() and hasParent(hasText("微信"))).assertExists()
            assertEquals(balance, runBlocking { api.getCashOverview().balance })
        }
        // Both withdrawals are recorded, with methods 1 and 2 in the list's order.
        assertEquals(listOf(1, 2), runBlocking { api.getWithdrawRecords() }.list.map { it.withdrawMethod })
    }
}
