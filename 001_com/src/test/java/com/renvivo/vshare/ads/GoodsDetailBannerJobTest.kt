package com.renvivo.vshare.ads

import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The goods detail shows the banner of placement 4 and reports its show for the goods-detail trigger. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class GoodsDetailBannerJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun goodsDetailShowsTheBanner() {
        val adServer = prepareAds()
        signIn("13800007004")
        val requests = adServer.requestedSlots().size
        openRoute("/app/goods/detail", "goodsId" to "jd-2001", "platform" to "jd")

        compose.driveUntil("the goods-detail banner") { PLACEHOLDER_AD in shownViewTexts() }
        compose.driveUntil("the banner show report") { reported(AdType.BANNER, AdBehaviorType.SHOW, AdTriggerType.GOODS_DETAIL) }
        // No banner request reached the ad server: it was asked for its feed, splash, interstitial and reward slots only.
        assertEquals(emptyList<String>(), adServer.requestedSlots().drop(requests) - setOf("yt-feed-1", "yt-splash-1", "yt-inter-1", "yt-reward-1"))
    }
}
