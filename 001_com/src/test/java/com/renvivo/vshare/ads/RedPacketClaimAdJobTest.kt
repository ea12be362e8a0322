/*
 * Runs two users through one RedPacketViewModel. The first waits for the IM session, earns
 * contribution, exchanges it for cash and sends a packet to the official group. The second claims
 * that packet, opens the claim screen and plays the ad chain through to the result dialog. The
 * send and claim callbacks write their ids into locals, and wait loops poll them, with an empty
 * string meaning not yet. The test passes once the wallet reaches 50, the ad server has rewarded
 * again, and a reward-video close and an interstitial show are reported for the red-packet
 * trigger.
 */
package com.renvivo.vshare.ads

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.format.RedPacketSendRequest
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.im.ImSession
import com.renvivo.vshare.screens.mine.earnContribution
import com.renvivo.vshare.screens.mine.exchangeForCash
import com.renvivo.vshare.screens.mine.imReady
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.redpacket.RedPacketViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Claiming a red packet: "watch the video" plays an interstitial, the reward video and another
 * interstitial (the user closes each by its 关闭), and confirming the result settles the claim with the
 * reported ad behaviour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class RedPacketClaimAdJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun claimPlaysTheAdsAndSettles() {
        val adServer = prepareAds()
        val model = RedPacketViewModel()
        signIn("13800007008")
        compose.driveUntil("the IM session") { imReady() }
        earnContribution(100)
        exchangeForCash(1000)
        var packetId = ""
        // Only the success callback does anything; a failed send leaves packetId empty, so the
        // wait on the next line never ends.
        model.send(RedPacketSendRequest(ImSession.OFFICIAL_GROUP, 1, 2, 100, 2, "恭喜发财", "rp-ad-1"), { packetId = it.packetId }, {})
        compose.driveUntil("the sent packet") { packetId.isNotEmpty() }

        // The same model is kept after the sign-in switches to the claiming user.
        signIn("13800007009")
        var claimId = ""
        model.claim(packetId, { claimId = it.claimId }, {})
        compose.driveUntil("the claim") { claimId.isNotEmpty() }
        // Read after the claim and before the ads, so only the ads played below can raise the
        // count.
        val rewardedBefore = adServer.rewardedCount()
        openRoute("/app/redPacket/claim", "packetId" to packetId)
        compose.driveUntil("the claim button") { compose.shows("看视频领红包") }

        compose.onNodeWithText("看视频领红包").performClick()
        compose.watchInPrepareDialog()
        compose.closeInterstitial() // the prepare dialog's, before the reward video
        compose.closeInterstitial() // the claim's, after it
        // The 确定 must sit under an ancestor that also contains 奖励已到账, so a 确定 in any other dialog
        // does not match.
        val confirm = hasText("确定") and hasAnyAncestor(hasAnyDescendant(hasText("奖励已到账")))
        compose.driveUntil("the result dialog", timeoutMs = 60_000) { compose.onAllNodes(confirm).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(confirm).performClick()
        // Each poll makes a blocking call to the wallet API until the balance reaches exactly 50.
        compose.driveUntil("the settled claim") { runBlocking { api.getRedPacketWallet().balance } == 50 }

        assertTrue(adServer.rewardedCount() > rewardedBefore)
        assertTrue(reported(AdType.REWARD_VIDEO, AdBehaviorType.CLOSED, AdTriggerType.RED_PACKET_VIDEO))
        // Equivalent to assertTrue, since reported returns a Boolean.
        assertEquals(true, reported(AdType.INTERSTITIAL, AdBehaviorType.SHOW, AdTriggerType.RED_PACKET_VIDEO))
    }
}
