package com.renvivo.vshare.screens

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import store.MmkvStore

/** A search opened with a keyword shows the matching goods and puts the keyword into the history. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class SearchJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun searchShowsResultsAndKeepsHistory() {
        prepareApp()
        openRoute("/app/product/search", "initialKeyword" to "保温杯", "initialPlatform" to "tb")

        compose.awaitText("不锈钢保温杯 500ml", substring = true)
        val history = MmkvStore.defaultStore().decodeString("product_search_history").orEmpty()
        assertTrue(history, history.contains("保温杯"))
    }

    /** A goods item's discount is its coupon: a ¥3 coupon on ¥19.9 shows "3元券" and pays ¥16.9. */
    @Test
    fun resultShowsTheCouponAsTheDiscount() {
        prepareApp()
        openRoute("/app/product/search", "initialKeyword" to "苹果", "initialPlatform" to "pdd")

        compose.awaitText("3元券")
        compose.awaitText("16.9", substring = true)
    }
}
