package com.renvivo.vshare.screens

import android.os.Looper
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.main.ClipboardDialogState
import com.renvivo.vshare.ui.main.ClipboardViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The clipboard step of the home dialog chain: a copied goods link is parsed by the backend into the goods dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class ClipboardGoodsJobTest {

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
}
