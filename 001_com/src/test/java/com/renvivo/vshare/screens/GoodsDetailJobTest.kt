package com.renvivo.vshare.screens

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.model2.PddAuthorityRequest
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.web.CommonWebActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A goods item opens its detail; self-buy asks for the promotion link and opens it (here as H5, no JD app);
 * sharing shows the QR code of the goods' mini-program link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class GoodsDetailJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun detailOpensAndSelfBuyFollowsThePromotionLink() {
        prepareApp()
        signIn()
        openRoute("/app/goods/detail", "goodsId" to "jd-2001", "platform" to "jd")
        compose.awaitText("家用电饭煲", substring = true)

        compose.onNodeWithText("自购省", substring = true).performClick()

        val opened = compose.awaitStartedActivity("an activity started for the promotion link")
        assertEquals(CommonWebActivity::class.java.name, opened.component?.className)
        assertTrue(opened.getStringExtra("url").orEmpty().contains("jd.com"))
    }

    @Test
    fun shareSheetShowsTheMiniProgramQrCode() {
        prepareApp()
        signIn()
        // PDD goods are shared once the PDD promotion is authorised (the second check finds it done).
        val api = ApiServiceProvider.getApiService()
        runBlocking { repeat(2) { api.checkPddAuthority(PddAuthorityRequest()) } }
        openRoute("/app/goods/detail", "goodsId" to "pdd-3001", "platform" to "pdd")
        compose.awaitText("新鲜水果", substring = true)

        compose.onNodeWithText("分享赚", substring = true).performClick()

        compose.awaitCondition("the share sheet's QR code", { compose.dumpUi() }) {
            compose.onAllNodes(hasContentDescription("商品小程序码")).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
