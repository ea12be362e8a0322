/*
 * Checks two message rules against the backend through api. Opening the sys-1 detail route and
 * firing its WebView's page-finished callback marks the message read and lowers the unread count
 * by one. On the home screen the message tab's badge adds one per unread red dot to the IM unread
 * count before that tab is opened.
 */
package com.renvivo.vshare.screens.mine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.screens.awaitCondition
import com.renvivo.vshare.screens.dumpUi
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Reading a system message (its page rendered) clears its unread mark; before the message tab is opened, its
 * badge counts the unread system messages and announcement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class SystemMessageJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Depth-first search: the view itself if it is a WebView, else the first hit among its
     * children in order, else null.
     */
    private fun View.findWebView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findWebView() }
        else -> null
    }

    @Test
    fun readingClearsUnreadMark() {
        prepareApp()
        signIn("13800002006")
        // Baseline for the one-step drop checked below.
        val unreadBefore = runBlocking { api.getMessageOverview() }.systemMessage.unreadCount

        var activity: Activity? = null
        openRoute("/app/message/detail", "messageId" to "sys-1", "messageTitle" to "欢迎使用").onActivity { activity = it }
        var webView: WebView? = null
        compose.waitUntil(10_000) {
            // The page may build its WebView after launch, so the hierarchy is searched again on
            // each poll.
            webView = activity!!.window.decorView.findWebView()
            webView != null
        }
        // The page-finished callback is fired by hand on the client the page installed, as if the
        // page had rendered.
        shadowOf(webView!!).webViewClient.onPageFinished(webView, "about:blank")

        compose.waitUntil(10_000) { runBlocking { api.getSystemMessageDetail("sys-1") }.isRead }
        assertEquals(unreadBefore - 1, runBlocking { api.getMessageOverview() }.systemMessage.unreadCount)
        assertTrue(unreadBefore > 0)
    }

    @Test
    fun messageTabBadgeCountsUnreadBeforeItOpens() {
        prepareApp()
        signIn("13800002016")
        val overview = runBlocking { api.getMessageOverview() }
        assertTrue(overview.systemMessage.unreadCount > 0 && overview.activityAnnouncement.unread > 0)

        openRoute("/app/home")
        // One for each red dot (system messages, announcement) on top of the IM's unread, the tab never opened.
        val bottomBar = hasAnyChild(hasText("首页")) and hasAnyChild(hasText("消息"))
        compose.awaitCondition("the message tab's badge", { compose.dumpUi() }) {
            // The badge is the IM unread count, null read as 0, plus one per red dot: with 3 IM
            // unread it must show 5.
            val expected = (AppHelper.getAppViewModel().badgeCount.value ?: 0) + 2
            // Only a text two levels under the bottom bar node counts, so a matching number
            // elsewhere can't satisfy the wait.
            compose.onAllNodes(hasText("$expected") and hasParent(hasParent(bottomBar))).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
