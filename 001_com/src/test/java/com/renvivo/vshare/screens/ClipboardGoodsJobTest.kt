package com.renvivo.vshare.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.main.ClipboardDialogState
import com.renvivo.vshare.ui.main.ClipboardViewModel
import com.renvivo.vshare.ui.main.HomeAutoDialogStep
import com.renvivo.vshare.ui.main.HomeDialogCoordinatorViewModel
import com.renvivo.vshare.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The clipboard step of the home dialog chain: a copied goods link is parsed by the backend into the goods dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class ClipboardGoodsJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun copiedLinkShowsItsGoods() {
        prepareApp()
        val clipboard = ClipboardViewModel()
        clipboard.parse("看看这个 https://item.taobao.com/item.htm?id=610002 ", 1L)
        val deadline = System.currentTimeMillis() + 10_000
        while (clipboard.state.value?.dialogState == ClipboardDialogState.Loading && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val state = clipboard.state.value!!
        assertEquals(ClipboardDialogState.Goods, state.dialogState)
        assertEquals("610002", state.goods?.platformGoodsId)
        assertEquals("淘宝", state.platformName)
    }

    /** On the home screen the dialog of a copied link shows once: closed, it stays closed on each return. */
    @Test
    fun handledLinkStaysClosedOnReturnHome() {
        prepareApp()
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
            .setPrimaryClip(ClipData.newPlainText("", "看看这个 https://item.taobao.com/item.htm?id=610002 "))
        // The clipboard is read only while the window has focus, which the host gives a shown window.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
        val chain = ViewModelProvider(home.get())[HomeDialogCoordinatorViewModel::class.java]
        // The chain's first step offers the stand-in's newer version; the user skips it.
        compose.awaitText("暂不更新")
        compose.onNodeWithText("暂不更新").performClick()
        compose.awaitText("识别到商品")
        compose.onNodeWithContentDescription("关闭").performClick()
        compose.awaitCondition("the chain to complete") { chain.steps.value == HomeAutoDialogStep.Complete }

        // Away and back: the resume starts the chain again at the clipboard step, which finds the clip handled.
        home.pause().windowFocusChanged(false).resume().windowFocusChanged(true)
        compose.awaitCondition("the clipboard step to pass without a dialog", { compose.dumpUi() }) {
            chain.steps.value == HomeAutoDialogStep.Complete
        }
        assertEquals(0, compose.onAllNodesWithText("识别到商品").fetchSemanticsNodes().size)
    }
}
