package com.renvivo.vshare.screens

import android.app.Activity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.util2.FileUtils
import auth.SendSmsCodeRequest
import auth.SmsLoginRequest
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.upload.TosMediaUploader
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.TestBackend
import com.renvivo.vshare.ui.login.SmsLoginActivity
import com.renvivo.vshare.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import store.MmkvStore
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Login by SMS code: with no SIM for the one-click login, the login entry leads to the SMS page with a tip;
 * the code is sent, the login keeps the session and the main screen opens; the logs of the day then go up
 * to the storage stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class SmsLoginJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun smsLoginLandsOnMain() {
        prepareApp()
        val mobile = "13700002222"
        // A returning user lands on the main screen (a new one is first offered to bind an inviter): sign up once.
        val api = ApiServiceProvider.getApiService()
        val userId = runBlocking { api.loginBySms(SmsLoginRequest(mobile, printedSmsCode(mobile) { api.sendSmsCode(SendSmsCodeRequest(mobile, "login")) })) }
            .user!!.userId
        // The app's log file of the day, named as the log upload expects (xw_<date>_<n>.log).
        val log = "xw_${SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())}_0.log"
        // With no SIM set the carrier's one-click login is unavailable: the login entry goes on to the SMS page with a tip.
        openRoute("/app/login")
        val smsPage = compose.awaitStartedActivity("the SMS login page to start")
        assertEquals(SmsLoginActivity::class.java.name, smsPage.component?.className)
        assertEquals("一键登录暂不可用，请使用验证码登录", ShadowToast.getTextOfLatestToast())
        ActivityScenario.launch<Activity>(smsPage)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(mobile)

        // The stand-in prints each code it sends; read it while the page sends one.
        val code = printedSmsCode(mobile) {
            compose.onNodeWithText("获取验证码").performClick()
            // The send button turns into the countdown once the code is sent.
            compose.awaitCondition("the SMS code to be sent") { compose.onAllNodes(hasText("获取验证码")).fetchSemanticsNodes().isEmpty() }
        }
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(code)
        compose.onNodeWithText("登录即表示同意").performClick()
        compose.onNodeWithText("登录").performClick()

        val opened = compose.awaitStartedActivity("the main screen to start").component?.className
        assertEquals(MainActivity::class.java.name, opened)
        assertTrue(AppHelper.getAppViewModel().isLoggedIn())
        assertEquals(mobile, AppHelper.getAppViewModel().userMobile.value)
        // The upload after login stores it under the user's directory.
        val stored = TestBackend.baseUrl + "vshare-upload/" + TosMediaUploader.buildObjectKey(userId, "log/$log")
        compose.awaitCondition("the log upload") { runCatching { URL(stored).readText() }.getOrNull()?.contains(" I/LogUpload: ") == true }
    }

    @Test
    fun loginUploadDeletesAnEarlierDaysUploadedLog() {
        prepareApp()
        // Yesterday's sealed log, uploaded and marked done on its day.
        val yesterday = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis() - 86_400_000L))
        val old = File(FileUtils.getLogDirPath(), "xw_${yesterday}_0.log").apply { writeText("earlier day\n") }
        MmkvStore.putStringSet("log_upload_done_files", setOf(old.name))
        signIn("13700002224")
        compose.awaitCondition("yesterday's log to be deleted") { !old.exists() }
    }
}
