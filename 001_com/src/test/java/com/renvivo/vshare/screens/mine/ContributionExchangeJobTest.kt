/*
 * Holds two contribution jobs. The first earns 100 ads of contribution, 1000 points, exchanges all
 * 1000 on the exchange page, and waits for a cash balance of 100 cents with nothing exchangeable
 * left. The second signs in two users, binds the second to the first's invite code and earns one
 * ad for each. Then, as the first user, it checks that the records page's 团队 tab shows only
 * 粉丝观看广告, while the exchangeable records show both kinds.
 */
package com.renvivo.vshare.screens.mine

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.renvivo.vshare.screens.awaitText
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.screens.signIn
import app.invite.InviteBindRequest
import com.renvivo.vshare.testing.ShadowMMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The exchange page moves exchangeable contribution into the cash balance; the record pages list their own flows. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class ContributionExchangeJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun exchangingMovesContributionIntoCash() {
        prepareApp()
        signIn("13800002001")
        earnContribution(100)

        openRoute("/app/mine/contributionExchange")
        // The 1000 shown is the exchangeable amount: 100 ads at 10 points each.
        compose.awaitText("1000")
        compose.onNode(hasSetTextAction()).performTextInput("1000")
        compose.onNodeWithText("确认兑换").performClick()

        // Polls the API because the exchange reply lands asynchronously; 1000 points make 100
        // cents.
        compose.waitUntil(10_000) { runBlocking { api.getCashOverview().balance } == 100 }
        assertEquals(0, runBlocking { api.getContributionOverview().exchangeableAmount })
    }

    /** The pending records' tabs list one's own and the fans' flows apart; the exchangeable records list both. */
    @Test
    fun recordPagesListTheirOwnFlows() {
        prepareApp()
        signIn("13800002101")
        val inviteCode = runBlocking { api.getInviteInfo().inviteCode }
        earnContribution(1)
        // Signing in as a second user and binding the first one's code makes that user a fan; the
        // job then returns to the first user, whose records are read.
        signIn("13800002102")
        runBlocking { api.bindInviter(InviteBindRequest(inviteCode)) }
        earnContribution(1)
        signIn("13800002101")

        // use closes each scenario, so that the second records page opens on its own.
        openRoute("/app/mine/contributionRecords").use {
            compose.awaitText("观看广告")
            compose.onNodeWithText("团队").performClick()
            compose.awaitText("粉丝观看广告")
            assertEquals(0, compose.onAllNodesWithText("观看广告").fetchSemanticsNodes().size)
        }
        openRoute("/app/mine/exchangeableContributionRecords").use {
            compose.awaitText("观看广告")
            compose.awaitText("粉丝观看广告")
        }
    }
}
