package com.renvivo.vshare.screens

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import auth.SendSmsCodeRequest
import auth.SmsLoginRequest
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A password is reset with an SMS code; the password login then keeps the session and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class PasswordJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun resetPasswordThenLogInWithIt() {
        prepareApp()
        val mobile = "13700008888"
        val password = "vshare2026"
        val api = ApiServiceProvider.getApiService()
        // This API login only makes sure the mobile exists. It does not store the session in the
        // app view model, as signIn does.
        runBlocking { api.loginBySms(SmsLoginRequest(mobile, printedSmsCode(mobile) { api.sendSmsCode(SendSmsCodeRequest(mobile, "login")) })) }

        val reset = openRoute("/app/login/resetPassword", "mobile" to mobile)
        lateinit var page: android.app.Activity
        reset.onActivity { page = it }
        // Standard output is captured for the whole click and wait, so the code printed while
        // sending is caught.
        val code = printedSmsCode(mobile) {
            compose.onNodeWithText("获取验证码").performClick()
            // The send counts as done once no node shows 获取验证码 any more.
            compose.awaitCondition("the reset code to be sent") { compose.onAllNodes(hasText("获取验证码")).fetchSemanticsNodes().isEmpty() }
        }
        // Field 0 is left as it is. Field 1 takes the code, and fields 2 and 3 take the new
        // password twice.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[1].performTextInput(code)
        fields[2].performTextInput(password)
        fields[3].performTextInput(password)
        compose.onNodeWithText("确认").performClick()
        compose.awaitCondition("the reset page to close", { compose.dumpUi() }) { page.isFinishing || page.isDestroyed }
        // The reset scenario is closed before the login page opens.
        reset.close()

        openRoute("/app/login/account")
        // The nodes are fetched again for each field, after the previous input has changed the
        // tree.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(mobile)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        compose.onNodeWithText("登录即表示同意").performClick()
        compose.onNodeWithText("登录").performClick()

        // Only the intent the app asked to start is read; the main screen is never launched.
        val opened = compose.awaitStartedActivity("the main screen to start").component?.className
        assertEquals(MainActivity::class.java.name, opened)
        assertTrue(AppHelper.getAppViewModel().isLoggedIn())
    }
}
