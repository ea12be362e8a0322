package com.renvivo.vshare.screens

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.netease.nis.quicklogin.AuthPageActivity
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.im.withText
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.login.InviteBindActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One-click login: with a SIM in the phone the login entry opens the carrier's page, whose one click registers and logs in its mobile. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class OneClickLoginJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun oneClickLogsInTheSimMobile() {
        prepareApp()
        val mobile = "13700007777"
        System.setProperty("quicklogin.sim", mobile)
        openRoute("/app/login")
        val carrierPage = compose.awaitStartedActivity("the carrier's page to open")
        assertEquals(AuthPageActivity::class.java.name, carrierPage.component?.className)
        ActivityScenario.launch<Activity>(carrierPage).onActivity { page ->
            assertTrue(page.window.decorView.withText("137****7777") != null)
            page.window.decorView.withText("本机号码一键登录")!!.performClick()
        }

        // A new mobile: the backend registers it, and the login goes on as after an SMS login.
        val opened = compose.awaitStartedActivity("the page after login").component?.className
        assertEquals(InviteBindActivity::class.java.name, opened)
        assertTrue(AppHelper.getAppViewModel().isLoggedIn())
        assertEquals(mobile, AppHelper.getAppViewModel().userMobile.value)
    }
}
