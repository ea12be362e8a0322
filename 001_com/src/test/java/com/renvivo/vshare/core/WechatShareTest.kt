/*
 * Calls WechatHelper.shareText under Robolectric, where no WeChat client is installed, and expects
 * it to return false and show a toast with the app's no_wechat_client_installed text.
 */
package com.renvivo.vshare.core

import app.share.WechatHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A share through the real WeChat SDK with WeChat not installed stops before sending and says why. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class WechatShareTest {

    @Test
    fun shareWithoutWechatStopsWithToast() {
        assertFalse(WechatHelper.shareText("一起来省钱"))
        // The expected text is read from resources, so the check follows the string resource
        // rather than a copy of it.
        val notInstalled = RuntimeEnvironment.getApplication().getString(R.string.no_wechat_client_installed)
        assertEquals(notInstalled, ShadowToast.getTextOfLatestToast())
    }
}
