package com.renvivo.vshare.uikit

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.ui.StateLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The page-state layout shows exactly the view of the current PageState. */
@RunWith(RobolectricTestRunner::class)
// The kit's rules don't need the app's start-up; a plain Application hosts them.
@Config(application = Application::class)
class StateLayoutTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun eachStateShowsItsOwnView() {
        val app = RuntimeEnvironment.getApplication()
        // The host activity isn't in the app manifest; register it so the scenario can start it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        val state = mutableStateOf<PageState>(PageState.EmptyState("暂无订单"))
        var retries = 0
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { StateLayout(state = state.value, onRetry = { retries++ }) { Text("内容") } }
        }
        // The loading dots animate forever; advance frames by hand. With the clock held, waitForIdle
        // only lets a state change reach the recomposer (it runs the main looper), and the frame after
        // it recomposes.
        compose.mainClock.autoAdvance = false
        compose.mainClock.advanceTimeByFrame()

        compose.onNodeWithText("暂无订单").assertExists()
        compose.onNodeWithText("内容").assertDoesNotExist()
        compose.onNodeWithText("重试").assertDoesNotExist()

        state.value = PageState.ErrorState()
        compose.waitForIdle()
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("加载失败，请重试").assertExists()
        compose.onNodeWithText("重试").performClick()
        assertEquals(1, retries)

        state.value = PageState.LoadingState
        compose.waitForIdle()
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("加载失败，请重试").assertDoesNotExist()
        compose.onNodeWithText("内容").assertDoesNotExist()

        state.value = PageState.ContentState
        compose.waitForIdle()
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("内容").assertExists()
    }
}
