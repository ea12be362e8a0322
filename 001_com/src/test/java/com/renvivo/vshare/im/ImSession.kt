package com.renvivo.vshare.im

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import auth.SendSmsCodeRequest
import auth.SmsLoginRequest
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.app.im.ImSessionStatus
import com.renvivo.vshare.app.im.OpenImInitializer
import com.renvivo.vshare.app.im.OpenImSessionCoordinator
import com.renvivo.vshare.core.smsCodeSentBy
import com.renvivo.vshare.screens.awaitCondition
import com.renvivo.vshare.screens.awaitText
import com.renvivo.vshare.testing.TestBackend
import io.openim.android.sdk.OpenIMClient
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * The IM tests' start: the backend stand-in, the app's IM set-up, an SMS login through the app's
 * ApiService and the session the app then connects. Every IM test logs one mobile in first, so its
 * user is the one who created (and owns) the official group of the in-process IM service.
 */
internal object ImSession {
    const val MOBILE = "13800000066"
    const val PEER = "im_assistant"
    const val OFFICIAL_GROUP = "official-1"

    /** Logs that mobile in and waits for the message session; returns the IM user id. */
    fun login(mobile: String = MOBILE): String {
        TestBackend.ensureStarted()
        // ARouter keeps the context of its first init; each test has a new application.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"),
            "mContext", RuntimeEnvironment.getApplication())
        OpenImInitializer.init(RuntimeEnvironment.getApplication())
        val api = ApiServiceProvider.getApiService()
        val code = smsCodeSentBy(mobile) { runBlocking { api.sendSmsCode(SendSmsCodeRequest(mobile, "login")) } }
        val login = runBlocking { api.loginBySms(SmsLoginRequest(mobile, code)) }
        AppHelper.getAppViewModel().setUserMobile(mobile)
        AppHelper.getAppViewModel().setUserId(login.user!!.userId)
        AppHelper.getAppViewModel().setUserToken(login.token)
        idleUntil { OpenImSessionCoordinator.sessionState.value?.status == ImSessionStatus.READY }
        return OpenIMClient.getInstance().loginUserID
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        check(condition()) { "timed out" }
    }

    /** The next activity of that class the app asked to start (earlier requests are skipped). */
    fun started(className: String): Intent {
        idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: error("$className was not started")
            if (intent.component?.className == className) return intent
        }
    }

    /** The next activity of that class the app asked to start, started for real. */
    fun <T : Activity> startedActivity(type: Class<T>): T =
        track(Robolectric.buildActivity(type, started(type.name))).setup().get().also { idle() }

    private val opened = mutableListOf<ActivityController<*>>()

    /** An activity of the test, closed by [close]. */
    fun <T : Activity> track(controller: ActivityController<T>): ActivityController<T> = controller.also { opened += it }

    /**
     * Closes the test's screens as leaving them would: the IM service and the IM modules' listeners
     * outlive a test, and an open chat marks the messages of its peer read.
     */
    fun close() {
        opened.asReversed().forEach { it.pause().stop().destroy() }
        opened.clear()
    }
}

/** Calls the SDK and waits for its answer on the main thread. */
internal fun <T> sdk(call: (io.openim.android.sdk.listener.OnBase<T>) -> Unit): T {
    var result: Result<T>? = null
    call(object : io.openim.android.sdk.listener.OnBase<T> {
        override fun onError(code: Int, error: String?) {
            result = Result.failure(IllegalStateException("$error($code)"))
        }

        override fun onSuccess(data: T) {
            result = Result.success(data)
        }
    })
    ImSession.idleUntil { result != null }
    return result!!.getOrThrow()
}

/** Lays the list out so its rows exist, and returns the row views' holder at the position. */
internal fun androidx.recyclerview.widget.RecyclerView.row(position: Int): android.view.View {
    measure(
        android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The first view under root showing that text. */
internal fun android.view.View.withText(text: String): android.view.View? {
    if (this is android.widget.TextView && this.text.toString() == text) return this
    if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
    return null
}

/** Opens the main screen's message tab; its conversation list once it shows both chats. */
internal fun androidx.compose.ui.test.junit4.ComposeTestRule.openConversationList(
    main: androidx.test.core.app.ActivityScenario<Activity>,
): androidx.recyclerview.widget.RecyclerView {
    awaitText("消息")
    onAllNodesWithText("消息").onFirst().performClick()
    var list: androidx.recyclerview.widget.RecyclerView? = null
    awaitCondition("the conversation list") {
        main.onActivity { activity ->
            list = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
                .filterIsInstance<io.openim.android.ouiconversation.ui.fragment.ConversationListFragment>()
                .firstOrNull()?.view?.findViewById(io.openim.android.ouiconversation.R.id.recyclerView)
        }
        (list?.adapter?.itemCount ?: 0) >= 2
    }
    return list!!
}
