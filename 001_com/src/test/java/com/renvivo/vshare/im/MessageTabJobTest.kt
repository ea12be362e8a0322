package com.renvivo.vshare.im

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.R
import io.openim.android.sdk.internal.ImService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** After login the IM session connects; the message tab lists each chat with its unread count. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class MessageTabJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun closeScreens() = ImSession.close()

    @Test
    fun loginConnectsAndListsConversationsWithUnreadCounts() {
        prepareApp()
        val me = ImSession.login()
        ImService.get().adminSend(ImSession.PEER, me, null, "在吗", null, null)

        openRoute("/app/home").use { main ->
            val list = compose.openConversationList(main)

            val rows = (0 until list.adapter!!.itemCount).map { list.row(it) }
            val names = rows.map { it.requireViewById<TextView>(R.id.nickName).text.toString() }
            assertTrue(names.containsAll(listOf("小助手", "官方交流群")))
            val badges = rows.map { it.requireViewById<TextView>(R.id.badge) }
            val unread = badges[names.indexOf("小助手")]
            assertEquals(View.VISIBLE, unread.visibility)
            // The count can be read: the badge's fill is not the colour of its text.
            assertNotEquals(unread.currentTextColor, (unread.background as GradientDrawable).color!!.defaultColor)
            // The tab's badge is the total of the rows' unread counts.
            val shown = badges.filter { it.visibility == View.VISIBLE }.sumOf { it.text.toString().toInt() }
            assertEquals(shown, AppHelper.getAppViewModel().badgeCount.value)
        }
    }
}
