/*
 * Opens the local search the way the app navigates to it, with a Shanghai location as the
 * parameters. It then types a keyword and searches. The test passes once a service whose title
 * contains that keyword shows.
 */
package com.renvivo.vshare.screens

import android.app.Activity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.util.JumpUtils
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The local search, opened with the home tab's location, finds the nearby services that match a keyword. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class LocalSearchJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun keywordFindsNearbyServices() {
        prepareApp()
        // The parameters MainScreen passes from the local-life tab's location.
        JumpUtils.navigate(
            "/app/local/search",
            arrayOf("cityCode" to "310100", "adCode" to "310101", "cityName" to "上海市", "latitude" to 31.23, "longitude" to 121.47),
            context = RuntimeEnvironment.getApplication()
        )
        // The navigate call only records the intent under Robolectric; launching it builds the
        // page. The !! fails here if nothing was started.
        ActivityScenario.launch<Activity>(nextStartedActivity()!!)

        // The search field must be the page's only editable node.
        compose.onNode(hasSetTextAction()).performTextInput("牛排")
        compose.onNodeWithText("搜索").performClick()
        // The test passes when some node's text contains the package name; the node may hold more
        // text around it.
        compose.awaitText("双人牛排套餐", substring = true)
    }
}
