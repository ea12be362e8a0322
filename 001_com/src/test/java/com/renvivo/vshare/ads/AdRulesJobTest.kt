package com.renvivo.vshare.ads

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.ad.AdRuleManager
import com.renvivo.vshare.ad.FeedAdUtils
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.ad.interfaces.InformationFlowListener
import com.renvivo.vshare.app.common.ad.AdConfigManager
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ad rules come from GET /app/v1/ad/config/slots; the behaviour check blocks the ad networks a
 * user clicked too often today (3 clicks in the seed), and a blocked network's ads are not requested.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h891dp")
class AdRulesJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun unblock() {
        ATSDK.setForbidNetworkFirmIdList(emptyList())
    }

    @Test
    fun rulesComeFromTheSlotConfig() {
        prepareAds()
        signIn("13800007011")
        runBlocking { AdConfigManager.ensureLoadedOnce() }

        // These are the placement ids of ad types 1 to 5, in order, as the seeded slot config
        // lists them.
        assertEquals(listOf("pl-splash-1", "pl-inter-2", "pl-reward-3", "pl-banner-4", "pl-native-5"),
            (1..5).map { AdRuleManager.getPlacementId(it) })
        assertEquals("sc-checkin", AdRuleManager.getSceneId(3, AdTriggerType.CHECK_IN.value))
        assertEquals("sc-rp-claim", AdRuleManager.getSceneId(3, AdTriggerType.RED_PACKET_CLAIM.value))
        assertEquals(120, AdType.INTERSTITIAL.getInterval())
    }

    @Test
    fun networksClickedTooOftenAreBlocked() {
        val adServer = prepareAds()
        signIn("13800007012")
        runBlocking { AdConfigManager.ensureLoadedOnce() }
        // Three clicks on ads of the custom network (TopOn reports firm id -1 for it), reported the
        // way the loaders report them.
        val customNetwork = ATAdInfo().also {
            // The field is written by reflection so that each report carries firm id -1, the value
            // the custom network reports.
            ATAdInfo::class.java.getDeclaredField("networkFirmId").apply { isAccessible = true }.setInt(it, -1)
        }
        repeat(3) {
            runBlocking {
                api.reportAdBehavior(AppHelper.buildTrackingEvent(AdType.NATIVE.value, AdSceneType.DEFAULT.value, "pl-native-5",
                    AdBehaviorType.CLICK.value, AdTriggerType.HOME.value, customNetwork))
            }
        }
        // The backend must count all three clicks before the filter runs; otherwise the seed's
        // limit of 3 would not be reached.
        assertEquals(3, todayAdEvents().clickCount)

        runBlocking { AdConfigManager.checkNetworkFilterAndPreload() }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val box = FrameLayout(host)
        host.setContentView(box)
        // The count is taken before loading, so an unchanged count after the feed shows means the
        // server was not asked for this slot.
        val served = adServer.servedCount("yt-feed-1")
        var loaded = false
        FeedAdUtils.loadFeed(host, box, 1000, 5, AdSceneType.DEFAULT, AdTriggerType.HOME, object : InformationFlowListener {
            override fun onAdLoaded(adViews: MutableList<out View>?) {
                loaded = true
            }
        })

        // TopOn's own source fills instead; the ad SDK's server is not asked.
        compose.driveUntil("the feed") { loaded && PLACEHOLDER_AD in box.shownTexts() }
        // Only the placeholder may appear: none of the seeded creative titles should be shown.
        assertTrue(box.shownTexts().none { it in AD_TITLES })
        assertEquals(served, adServer.servedCount("yt-feed-1"))
    }
}
