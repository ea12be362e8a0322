/*
 * Runs one red-packet round trip across two signed-in users. RedPacketViewModel is driven directly
 * for send, confirmAfterAd and revoke, while the chat, open, detail and withdraw pages are reached
 * through routes and started intents. The first user funds the cash wallet and sends; the second
 * finds the card in the group chat, opens it, confirms after an ad behaviour report and checks
 * wallet, chat notice, detail, records and withdraw page; the first then sees the notice and
 * revokes.
 */
package com.renvivo.vshare.screens.mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.format.RedPacketSendRequest
import app.util.formatCents
import com.renvivo.vshare.AppHelper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.im.ImSession
import com.renvivo.vshare.im.row
import com.renvivo.vshare.im.withText
import com.renvivo.vshare.screens.awaitCondition
import com.renvivo.vshare.screens.awaitText
import com.renvivo.vshare.screens.dumpUi
import com.renvivo.vshare.screens.nextStartedActivity
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.mine.WithdrawActivity
import com.renvivo.vshare.ui.redpacket.RedPacketOpenActivity
import com.renvivo.vshare.ui.redpacket.RedPacketViewModel
import io.openim.android.ouiconversation.ui.ChatActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A red packet sent from the cash balance into the group shows as a card in the group chat, under its sender's
 * name; another user opens it there and claims it after the ad step, and the chat shows the claim's notice to
 * the claimer and to the sender; it shows in the detail, whose 提现 opens the withdraw page on the red-packet
 * wallet, and in the records, and revoking returns what is left to the sender.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class RedPacketJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun sendClaimDetailRecordsRevoke() {
        prepareApp()
        // One view model instance is reused across both sign-ins for send, confirmAfterAd and
        // revoke.
        val model = RedPacketViewModel()

        signIn("13800002003")
        idleUntil { imReady() }
        earnContribution(100)
        exchangeForCash(1000)
        // Filled by the send's success callback; empty means no answer yet, which idleUntil below
        // waits on.
        var packetId = ""
        model.send(RedPacketSendRequest(ImSession.OFFICIAL_GROUP, 1, 2, 100, 2, "恭喜发财", "rp-key-1"), { packetId = it.packetId }, {})
        idleUntil { packetId.isNotEmpty() }
        // After the send the cash balance is 0, so the packet took all of it.
        assertEquals(0, runBlocking { api.getCashOverview().balance })

        AppHelper.getAppViewModel().logout()
        signIn("13800002004")
        idleUntil { imReady() }
        ARouter.getInstance().build("/conversation/ChatActivity").withString("group_id", ImSession.OFFICIAL_GROUP)
            .navigation(RuntimeEnvironment.getApplication())
        val chat = ImSession.startedActivity(ChatActivity::class.java)
        chat.requireViewById<RecyclerView>(io.openim.android.ouiconversation.R.id.recyclerView).row(0)
        assertNotNull(chat.window.decorView.withText("用户2003"))
        (chat.window.decorView.withText("恭喜发财")!!.parent.parent as View).performClick()
        // The open page is launched from the intent ImSession recorded for RedPacketOpenActivity.
        ActivityScenario.launch<Activity>(ImSession.started(RedPacketOpenActivity::class.java.name))
        compose.awaitCondition("the open button") {
            compose.onAllNodesWithContentDescription("开").fetchSemanticsNodes().isNotEmpty()
        }
        // The button drops clicks within 500 ms of time 0, and Robolectric's clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onNodeWithContentDescription("开").performClick()
        var claimPage: Intent? = null
        compose.awaitCondition("the claim page", { compose.dumpUi() }) {
            // The claim page is recognised by its claimId extra, and its intent is kept to read
            // that id.
            nextStartedActivity()?.takeIf { it.hasExtra("claimId") }?.also { claimPage = it } != null
        }
        val claimId = claimPage!!.getStringExtra("claimId")!!
        // An ad behaviour is reported first; its adBehaviorId, together with claimId, is what
        // confirmAfterAd settles the claim with.
        val behavior = runBlocking { api.reportAdBehavior(AppHelper.buildTrackingEvent(1, 1, "p-rp", 2, 13, null)) }
        var settled = false
        model.confirmAfterAd(claimId, behavior.adBehaviorId, { settled = true }, {})
        idleUntil { settled }
        // The claim credits 50 to the claimer's red-packet wallet.
        assertEquals(50, runBlocking { api.getRedPacketWallet().balance })
        val messages = chat.requireViewById<RecyclerView>(io.openim.android.ouiconversation.R.id.recyclerView)
        // The claimer's notice reaches the first chat row asynchronously, so it is polled.
        idleUntil { messages.row(0).withText("你领取了用户2003的红包") != null }

        openRoute("/app/redPacket/detail", "packetId" to packetId)
        compose.awaitText("用户2004")
        val received = runBlocking { api.getRedPacketRecords("received", "all", 1, 20) }.list
        // The first page of received records, 20 per page, must hold this packet with the same 50.
        assertTrue(received.any { it.packetId == packetId && it.amount == 50 })
        // The detail's 提现 opens the withdraw page on the red-packet wallet: its balance and its method.
        compose.onNodeWithText("已存入红包钱包，可直接提现").performClick()
        var withdrawPage: Intent? = null
        compose.awaitCondition("the withdraw page", { compose.dumpUi() }) {
            // The withdraw page is the started intent whose component is WithdrawActivity; the
            // takeIf passes over any other.
            nextStartedActivity()?.takeIf { it.component?.className == WithdrawActivity::class.java.name }?.also { withdrawPage = it } != null
        }
        ActivityScenario.launch<Activity>(withdrawPage)
        // Opened from the detail, the page already shows the red-packet wallet: balance 50 and a
        // 微信 entry with formatCents(20000), with no wallet switch by hand.
        compose.awaitCondition("the red-packet wallet's balance and method", { compose.dumpUi() }) {
            compose.onAllNodes(shownBalance(50)).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodes(hasText("微信") and hasText(formatCents(20000))).fetchSemanticsNodes().isNotEmpty()
        }

        AppHelper.getAppViewModel().logout()
        signIn("13800002003")
        idleUntil { imReady() }
        ARouter.getInstance().build("/conversation/ChatActivity").withString("group_id", ImSession.OFFICIAL_GROUP)
            .navigation(RuntimeEnvironment.getApplication())
        val own = ImSession.startedActivity(ChatActivity::class.java)
            .requireViewById<RecyclerView>(io.openim.android.ouiconversation.R.id.recyclerView)
        // Back as the sender, the first chat row shows the notice 用户2004领取了你的红包.
        assertNotNull(own.row(0).withText("用户2004领取了你的红包"))
        var revoked = false
        model.revoke(packetId, { revoked = true }, {})
        idleUntil { revoked }
        // Revoking after the single claim of 50 brings the cash balance from 0 back to 50.
        assertEquals(50, runBlocking { api.getCashOverview().balance })
    }
}
