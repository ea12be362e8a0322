package com.renvivo.vshare.screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import auth.SendSmsCodeRequest
import auth.SmsLoginRequest
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.BaseContentProvider
import com.renvivo.vshare.im.withText
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.TestBackend
import com.yalantis.ucrop.UCropActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import privacy.PrivacyConsent

// Helpers of the screen jobs: routes opened the way the app opens them, and a signed-in user.

/** Starts the backend stand-in and does what the app's content provider does at process start. */
internal fun prepareProcess() {
    ShadowLog.stream = System.out
    // The MMKV stand-in keeps its values in a static map that Robolectric doesn't reset between
    // tests of one sandbox (its @Resetter runs only for shadows it generated), so each job starts clean.
    ShadowMMKV.reset()
    TestBackend.ensureStarted()
    BaseContentProvider.baseApp = RuntimeEnvironment.getApplication()
}

/** [prepareProcess], plus the privacy consent the start screen asks for. */
internal fun prepareApp() {
    prepareProcess()
    PrivacyConsent.accept()
}

/** Opens an ARouter path with its extras, resolved through the app's route table. */
internal fun openRoute(path: String, vararg extras: Pair<String, String>): ActivityScenario<Activity> {
    val postcard = ARouter.getInstance().build(path)
    extras.forEach { (key, value) -> postcard.withString(key, value) }
    LogisticsCenter.completion(postcard)
    val intent = Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
    return ActivityScenario.launch(intent)
}

/** Signs a user in by SMS code through the app's ApiService and keeps the session like the app. */
internal fun signIn(mobile: String = "13800001111") {
    val api = ApiServiceProvider.getApiService()
    runBlocking {
        val code = printedSmsCode(mobile) { api.sendSmsCode(SendSmsCodeRequest(mobile, "login")) }
        val login = api.loginBySms(SmsLoginRequest(mobile, code))
        AppHelper.getAppViewModel().setUserMobile(mobile)
        AppHelper.getAppViewModel().setUserId(login.user!!.userId)
        AppHelper.getAppViewModel().setUserToken(login.token)
    }
}

/** Waits until some node shows [text]; on timeout the failure shows what the screens hold. */
internal fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) {
    awaitCondition("a node with text '$text'", { dumpUi() }) {
        onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }
}

/** Waits until [condition] holds; on timeout the failure names [what], [describe]s the state and the busy threads. */
internal fun ComposeTestRule.awaitCondition(
    what: String,
    describe: () -> Any? = { "" },
    timeoutMs: Long = 10_000,
    condition: () -> Boolean
) {
    try {
        // Replies arrive on network threads and resume on the main looper, which only runs when idled.
        waitUntil(timeoutMs) {
            shadowOf(Looper.getMainLooper()).idle()
            condition()
        }
    } catch (e: Throwable) { // ComposeTimeoutException is a Throwable, not an Exception
        throw AssertionError("timed out waiting for $what\n--- state\n${describe().toString().take(6000)}\n--- threads\n${networkThreads()}", e)
    }
}

/** The semantics trees of all compose roots (activity windows and dialogs). */
internal fun ComposeTestRule.dumpUi(): String = runCatching {
    val roots = onAllNodes(isRoot())
    val count = roots.fetchSemanticsNodes(atLeastOneRootRequired = false).size
    (0 until count).joinToString("\n") { roots[it].printToString(maxDepth = 30) }
        .ifEmpty { "(no compose roots)" }
}.getOrElse { "(dump failed: $it)" }

private fun networkThreads(): String = Thread.getAllStackTraces().entries
    .filter { (t, _) -> t.name.contains("OkHttp") || t.name.contains("DefaultDispatcher") || t.name.contains("main", ignoreCase = true) }
    .joinToString("\n") { (t, frames) -> "${t.name} ${t.state}: " + frames.take(8).joinToString(" <- ") }
    .take(6000)

/** The intent of the activity the app started last, if any (consumed). */
internal fun nextStartedActivity(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Waits until the app starts an activity and returns its intent; on timeout the failure names [what]. */
internal fun ComposeTestRule.awaitStartedActivity(what: String): Intent {
    var started: Intent? = null
    awaitCondition(what, { dumpUi() }) {
        started = nextStartedActivity() ?: started
        started != null
    }
    return started!!
}

/** Runs [send] (a blocking API call) and returns the code the backend stand-in printed for [mobile]. */
internal inline fun printedSmsCode(mobile: String, send: () -> Unit): String {
    val original = System.out
    val printed = ByteArrayOutputStream()
    System.setOut(PrintStream(printed, true))
    try {
        send()
    } finally {
        System.setOut(original)
    }
    return printed.toString().lines().last { it.startsWith("[sms] mobile=$mobile ") }.substringAfter("code=").trim()
}

/**
 * Picks [picture] in the album that [open] opens from [activity], then confirms the crop: the album's
 * screen answers through the listener the app gave it; the crop screen the app then starts is built
 * from its intent, confirmed with 完成, and its result goes back to [activity].
 */
internal fun pickAndCrop(activity: Activity, picture: File, open: () -> Unit) {
    // The picker ignores a tap within 600 ms of its last one on the boot clock, which starts near 0 here.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    open()
    SelectorProviders.getInstance().selectorConfig.onResultCallListener
        .onResult(arrayListOf(LocalMedia.generateLocalMedia(activity, picture.absolutePath)))
    val crop = generateSequence { shadowOf(activity).nextStartedActivityForResult }
        .first { it.intent.component?.className == UCropActivity::class.java.name }
    val screen = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
    screen.window.decorView.withText("完成")!!.performClick()
    shadowOf(activity).receiveResult(crop.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
}
