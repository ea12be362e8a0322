package com.renvivo.vshare.screens

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.model2.PddAuthorityRequest
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.main.HomeAutoDialogStep
import com.renvivo.vshare.ui.main.HomeDialogCoordinatorViewModel
import com.renvivo.vshare.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl

/** A link copied in the app's own share sheet is not offered for search when the user returns home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class OwnCopyJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun ownCopyIsNotOfferedOnReturnHome() {
        prepareApp()
        signIn("13800003003")
        // The home chain's risk step reports the installed apps once allowed; PDD goods are shared once authorised.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.permission.GET_INSTALLED_APPS")
        runBlocking { repeat(2) { ApiServiceProvider.getApiService().checkPddAuthority(PddAuthorityRequest()) } }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
        val chain = ViewModelProvider(home.get())[HomeDialogCoordinatorViewModel::class.java]
        compose.awaitText("暂不更新")
        compose.onNodeWithText("暂不更新").performClick()
        compose.awaitCondition("the chain to complete", { chain.steps.value }) { chain.steps.value == HomeAutoDialogStep.Complete }

        home.pause().windowFocusChanged(false)
        val detail = openRoute("/app/goods/detail", "goodsId" to "pdd-3001", "platform" to "pdd")
        compose.awaitText("新鲜水果", substring = true)
        compose.onNodeWithText("分享赚", substring = true).performClick()
        compose.awaitText("复制链接")
        // Android gives the dialog's window the focus, which the detail page's window loses.
        detail.onActivity { Shadow.extract<ShadowViewRootImpl>(it.window.decorView.parent).callWindowFocusChanged(false) }
        compose.onNodeWithText("复制链接").performClick()
        detail.close()

        // Back home, the resume starts the chain again at the clipboard step, which finds the copy handled.
        home.resume().windowFocusChanged(true)
        compose.awaitCondition("the clipboard step to pass without a dialog", { compose.dumpUi() }) {
            chain.steps.value == HomeAutoDialogStep.Complete
        }
        assertEquals(0, compose.onAllNodesWithText("是否搜索以下内容").fetchSemanticsNodes().size)
    }
}
