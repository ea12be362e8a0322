package com.renvivo.vshare.screens

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import auth.SendSmsCodeRequest
import auth.SmsLoginRequest
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.login.WechatBindMobileActivity
import com.renvivo.vshare.ui.main.MainActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * WeChat login of a WeChat account with no mobile: WeChat's auth reply reaches the app's callback, the SMS
 * page signs in with its code and opens the bind page, which binds a mobile by SMS code and lands on the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class WechatBindMobileJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun wechatUserBindsMobileAndLandsOnMain() {
        prepareApp()
        val app = RuntimeEnvironment.getApplication()
        val mobile = "13700003333"
        // The mobile has an account already, so the bind ends on the main screen (a new one is first offered an inviter).
        val api = ApiServiceProvider.getApiService()
        runBlocking { api.loginBySms(SmsLoginRequest(mobile, printedSmsCode(mobile) { api.sendSmsCode(SendSmsCodeRequest(mobile, "login")) })) }
        // The SMS page asked WeChat for the auth (WeChat isn't installed here, so WeChat's part is played below).
        val smsPage = openRoute("/app/login/sms")

        // WeChat's reply, sent through the SDK's own channel from WeChat's package to the app's callback activity.
        var reply: Intent? = null
        val wechat = object : ContextWrapper(app) {
            override fun getPackageName() = "com.tencent.mm"
            override fun startActivity(intent: Intent) { reply = intent }
        }
        val auth = SendAuth.Resp().apply { errCode = 0; code = "wx-auth-code-1"; state = "vshare_wx_login" }
        MMessageActV2.send(wechat, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            launchMode = 0
            bundle = Bundle().apply {
                auth.toBundle(this)
                putString("wx_token_key", "com.tencent.mm.openapi.token")
            }
        })
        ActivityScenario.launch<Activity>(reply!!)

        val bindPage = compose.awaitStartedActivity("the bind page to start")
        assertEquals(WechatBindMobileActivity::class.java.name, bindPage.component?.className)
        // The SMS page finished itself; Robolectric keeps its window until the scenario is closed.
        smsPage.close()
        ActivityScenario.launch<Activity>(bindPage)
        compose.awaitText("绑定并登录")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(mobile)
        val code = printedSmsCode(mobile) {
            compose.onNodeWithText("获取验证码").performClick()
            // The send button turns into the countdown once the code is sent.
            compose.awaitCondition("the bind code to be sent", { compose.dumpUi() }) {
                compose.onAllNodes(hasText("获取验证码")).fetchSemanticsNodes().isEmpty()
            }
        }
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(code)
        compose.onNodeWithText("登录即表示同意").performClick()
        compose.onNodeWithText("绑定并登录").performClick()

        val opened = compose.awaitStartedActivity("the main screen to start").component?.className
        assertEquals(MainActivity::class.java.name, opened)
        assertEquals(mobile, AppHelper.getAppViewModel().userMobile.value)
        assertTrue(AppHelper.getAppViewModel().isLoggedIn())
        assertTrue(runBlocking { api.getWechatBindStatus() }.isBind)
    }
}
