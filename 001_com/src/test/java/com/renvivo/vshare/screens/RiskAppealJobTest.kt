package com.renvivo.vshare.screens

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A risk appeal is submitted, the appeal page closes and the appeal list shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class RiskAppealJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun submittedAppealShowsInTheList() {
        prepareApp()
        signIn("13700007777")
        val reason = "正常浏览商品，未使用任何外挂"
        val appeal = openRoute("/app/appeal")
        lateinit var page: android.app.Activity
        appeal.onActivity { page = it }

        compose.onNode(hasSetTextAction()).performTextInput(reason)
        compose.onNodeWithText("提交申诉").performClick()
        compose.awaitCondition("the appeal page to close") { page.isFinishing || page.isDestroyed }
        appeal.close()

        openRoute("/app/appealList")
        compose.awaitText(reason, substring = true)
    }
}
