/*
 * Taps 微信登录 on the SMS login page and expects the latest toast to match the app's
 * no_wechat_client_installed string, since no WeChat client is present under Robolectric.
 */
package com.renvivo.vshare.screens

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvivo.vshare.R
import com.renvivo.vshare.testing.ShadowMMKV
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** WeChat login from the SMS page: WeChat isn't installed, so the auth request stops there and the user is told why. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class WechatLoginJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun wechatLoginStopsWithoutWechat() {
        prepareApp()
        openRoute("/app/login/sms")
        // The consent line 登录即表示同意 is ticked before the WeChat button is tapped.
        compose.onNodeWithText("登录即表示同意").performClick()
        compose.onNodeWithText("微信登录").performClick()
        compose.waitForIdle()

        // The expected text is read from resources, so the check follows the string resource
        // rather than a copied literal.
        val notInstalled = RuntimeEnvironment.getApplication().getString(R.string.no_wechat_client_installed)
        assertEquals(notInstalled, ShadowToast.getTextOfLatestToast())
    }
}
