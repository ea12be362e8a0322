package com.renvivo.vshare.screens.mine

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import api.model.WechatBindRequest
import app.util.formatCents
import com.renvivo.vshare.screens.awaitCondition
import com.renvivo.vshare.screens.awaitText
import com.renvivo.vshare.screens.dumpUi
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A withdrawal from the cash wallet to WeChat: trial and apply take it from the balance, and it shows in the records. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class WithdrawJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun applyTakesFromCashWalletAndShowsInRecords() {
        prepareApp()
        signIn("13800002002")
        earnContribution(100)
        exchangeForCash(1000)
        runBlocking { api.bindWechat(WechatBindRequest("wx-code-2002")) }

        openRoute("/app/withdraw")
        compose.awaitText("已绑定", substring = true)
        compose.onNode(hasSetTextAction()).performTextInput("1")
        compose.onNodeWithText("立即提现").performScrollTo().performClick()

        compose.awaitCondition("the withdrawal", { compose.dumpUi() }) { runBlocking { api.getCashOverview().balance } == 0 }
        val record = runBlocking { api.getWithdrawRecords() }.list.single()
        assertEquals(100, record.amount)
        assertEquals(1, record.withdrawMethod)

        openRoute("/app/mine/withdrawRecords")
        compose.awaitText(formatCents(100) + "元")
    }
}
