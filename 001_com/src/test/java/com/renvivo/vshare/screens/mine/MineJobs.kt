package com.renvivo.vshare.screens.mine

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.util.formatCents
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.network.ApiService
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.app.im.ImSessionStatus
import com.renvivo.vshare.app.im.OpenImSessionCoordinator
import com.renvivo.vshare.screens.awaitCondition
import com.renvivo.vshare.screens.awaitText
import com.renvivo.vshare.screens.dumpUi
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.pickAndCrop
import com.renvivo.vshare.testing.TestBackend
import contribution.ExchangeRequest
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.UUID

// Helpers of the mine/wallet/red-packet/check-in/message jobs.

internal val api: ApiService get() = ApiServiceProvider.getApiService()

/**
 * Earns contribution the way the app does: [ads] shown-ad events, each built and signed by
 * AppHelper.buildTrackingEvent and reported through the app's ApiService (10 points each).
 */
internal fun earnContribution(ads: Int) = runBlocking {
    repeat(ads) {
        api.reportAdBehavior(AppHelper.buildTrackingEvent(1, 1, "p-task", 2, 2, null))
    }
}

/** Turns [points] contribution into cash (1000 points make 1 yuan). */
internal fun exchangeForCash(points: Int) = runBlocking {
    api.exchangeContribution(ExchangeRequest(points, UUID.randomUUID().toString()))
}

/** Whether the app's IM session is connected; after each login the app connects it, which puts the user into the official group. */
internal fun imReady() = OpenImSessionCoordinator.sessionState.value?.status == ImSessionStatus.READY

/** Runs the main looper until [done] holds (network replies arrive on other threads). */
internal fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Runs [start] with the backend stand-in's answers to [paths] held until a request for each waits, then answers
 * them and waits for the replies without running the main looper, so that they resume there in one turn.
 */
internal fun ComposeTestRule.landTogether(vararg paths: String, start: () -> Unit) {
    val backend = TestBackend.ensureStarted()
    backend.hold(*paths)
    try {
        start()
        awaitCondition("requests for ${paths.toList()}", { dumpUi() }) { backend.waiting(*paths) }
    } finally {
        backend.release()
    }
    Thread.sleep(500)
}

/** The withdraw page's balance: the card's text beside its amount field and 全部. */
internal fun shownBalance(cents: Int): SemanticsMatcher =
    hasText(formatCents(cents)) and hasParent(hasAnyChild(hasText("可提现余额（元）"))) and !hasSetTextAction() and !hasClickAction()

/** Opens the main screen on its mine tab, past the upgrade offer the stand-in makes at start; returns the main screen. */
internal fun ComposeTestRule.openMineTab(): Activity {
    lateinit var main: Activity
    openRoute("/app/home").onActivity { main = it }
    awaitText("暂不更新")
    onNodeWithText("暂不更新").performClick()
    onNodeWithText("我的").performClick()
    return main
}

/** Fills the contract form on [page] for [mobile] with both ID-card photos and submits it, up to its 去签约. */
internal fun ComposeTestRule.submitContract(page: Activity, mobile: String) {
    val fields = onAllNodes(hasSetTextAction())
    listOf("张三", "110101199001011234", mobile, "zhangsan@example.com")
        .forEachIndexed { i, text -> fields[i].performTextInput(text) }
    for (side in listOf("人像面", "国徽面")) {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "$side.png").apply {
            outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        pickAndCrop(page, photo) {
            onNodeWithContentDescription("上传身份证$side").performClick()
            onNodeWithText("从相册选择").performClick()
        }
        awaitCondition("the $side upload", { dumpUi() }) {
            onAllNodes(hasText("图片上传中…")).fetchSemanticsNodes().isEmpty()
        }
    }
    onNodeWithText("提交").performClick()
    onNodeWithText("确认提交").performClick()
    awaitText("去签约")
}
