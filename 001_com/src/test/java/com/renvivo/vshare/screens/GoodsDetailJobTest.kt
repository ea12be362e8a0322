package com.renvivo.vshare.screens

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.web.CommonWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A goods item opens its detail; self-buy asks for the promotion link and opens it (here as H5, no JD app). */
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
}
