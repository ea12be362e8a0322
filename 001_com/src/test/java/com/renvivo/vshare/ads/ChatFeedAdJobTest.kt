/*
 * Signs in, waits for the ad rules, then builds a bare FragmentActivity whose content is one
 * FrameLayout and binds a feed ad into it through the service that ARouter resolves from its route
 * path. The listener's callbacks set two local flags, and the wait loop polls them. Once the ad
 * shows, the test checks that the ad server served the feed slot again, that a creative is on
 * screen, and that a native show was reported for the chat trigger.
 */
package com.renvivo.vshare.ads

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.app.common.ad.AdConfigManager
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouicore.services.ChatAdService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The chat's ad message: the chat list binds it through the app's ChatAdService (the ARouter
 * provider the IM module looks up), which shows a feed ad from the ad SDK's server in the message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h891dp")
class ChatFeedAdJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun chatAdMessageShowsAFeedAd() {
        val adServer = prepareAds()
        signIn("13800007010")
        // The chat opens after the start has loaded the ad rules.
        runBlocking { AdConfigManager.ensureLoadedOnce() }
        // Taken before the bind, so the later comparison counts only this bind's request: a count
        // of 3 here must reach at least 4.
        val served = adServer.servedCount("yt-feed-1")
        val chat = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val content = FrameLayout(chat)
        chat.setContentView(content)

        // The `as` cast throws if the route resolves to null or to another type, so a wrong path
        // fails here rather than at the bind.
        val service = ARouter.getInstance().build("/ChatAdService/ChatAdServiceImpl").navigation() as ChatAdService
        // Written by the listener callbacks and read by the wait loop below.
        var showed = false
        var failed = false
        service.bindFeedAd(chat, content, "msg-ad-1", object : ChatAdService.ChatAdListener {
            override fun onAdLoaded() {}
            override fun onAdShowed() { showed = true }
            override fun onAdFailedLoad() { failed = true }
            override fun onAdClosed() {}
        })

        // Either outcome ends the wait, so a failed load stops at once and then fails the next
        // assertion.
        compose.driveUntil("the chat feed ad") { showed || failed }
        assertTrue(showed)
        assertTrue(adServer.servedCount("yt-feed-1") > served)
        assertTrue(adCreativeShown())
        // Waited for rather than asserted, because the show report can arrive after onAdShowed has
        // fired.
        compose.driveUntil("the chat ad show report") { reported(AdType.NATIVE, AdBehaviorType.SHOW, AdTriggerType.CHAT_AD) }
    }
}
