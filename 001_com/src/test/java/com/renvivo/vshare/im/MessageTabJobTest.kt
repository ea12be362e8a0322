/*
 * Robolectric tests of the message tab: each logs in through ImSession, posts messages with
 * ImService's adminSend, opens the home route and reads the conversation list's RecyclerView rows
 * by their nickName, badge, time and lastMsg views. The first test checks the listed chats, one
 * unread badge and that the visible badge counts add up to the app view model's badgeCount. The
 * second spaces three messages two minutes apart on the main looper's clock, then deletes the
 * newest from inside the chat and checks the row's text, time and place. ImSession.close after
 * each test closes what the test opened.
 */
package com.renvivo.vshare.im

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.R
import io.openim.android.ouiconversation.ui.ChatActivity
import io.openim.android.ouicore.utils.TimeUtil
import io.openim.android.sdk.internal.ImService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * After login the IM session connects; the message tab lists each chat with its unread count, the
 * latest activity first, each row at the time of the message it shows.
 */
@RunWith(RobolectricTestRunner::class)
// The IM service stand-in instrumented, so that its messages' send times follow Robolectric's clock.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv", "io.openim.android.sdk.internal"],
    qualifiers = "w411dp-h1600dp")
class MessageTabJobTest {

    /**
     * An empty compose rule launches no activity of its own; the screens come from openRoute, and
     * the rule is only handed to openConversationList.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit runs this after each test whether it passed or failed.
     */
    @After
    fun closeScreens() = ImSession.close()

    @Test
    fun loginConnectsAndListsConversationsWithUnreadCounts() {
        prepareApp()
        val me = ImSession.login()
        // The peer writes to this user directly (no group), which gives the 小助手 chat one unread
        // message and so a visible badge.
        ImService.get().adminSend(ImSession.PEER, me, null, "在吗", null, null)

        openRoute("/app/home").use { main ->
            val list = compose.openConversationList(main)

            // One view per adapter item, read in list order, so an index here is also the row's
            // position on screen.
            val rows = (0 until list.adapter!!.itemCount).map { list.row(it) }
            val names = rows.map { it.requireViewById<TextView>(R.id.nickName).text.toString() }
            assertTrue(names.containsAll(listOf("小助手", "官方交流群")))
            val badges = rows.map { it.requireViewById<TextView>(R.id.badge) }
            // Looked up by name rather than position, because the order of the rows is not what
            // this test checks.
            val unread = badges[names.indexOf("小助手")]
            assertEquals(View.VISIBLE, unread.visibility)
            // The count can be read: the badge's fill is not the colour of its text.
            assertNotEquals(unread.currentTextColor, (unread.background as GradientDrawable).color!!.defaultColor)
            // The tab's badge is the total of the rows' unread counts.
            val shown = badges.filter { it.visibility == View.VISIBLE }.sumOf { it.text.toString().toInt() }
            // For example, badges showing 1 and 2 must give a badgeCount of 3; hidden badges add
            // nothing.
            assertEquals(shown, AppHelper.getAppViewModel().badgeCount.value)
        }
    }

    @Test
    fun deletingAChatsLatestMessageOrdersItsRowByTheMessageItThenShows() {
        prepareApp()
        val me = ImSession.login()
        val earlier = ImService.get().adminSend(ImSession.PEER, me, null, "早", null, null)
        // Advancing the looper clock by two minutes gives each message its own send time: 早 at t,
        // 大家好 at t+2min and 晚 at t+4min.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        // This one goes to the official group, not to this user, so it sits in time between the
        // two direct messages.
        ImService.get().adminSend(ImSession.PEER, null, ImSession.OFFICIAL_GROUP, "大家好", null, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        val latest = ImService.get().adminSend(ImSession.PEER, me, null, "晚", null, null)

        openRoute("/app/home").use { main ->
            val list = compose.openConversationList(main)
            // A function rather than a value, so that each call reads the rows again after the
            // list has changed.
            fun names() = (0 until list.adapter!!.itemCount).map {
                list.row(it).requireViewById<TextView>(R.id.nickName).text.toString()
            }
            fun time(name: String) = list.row(names().indexOf(name)).requireViewById<TextView>(R.id.time).text.toString()
            // Latest activity first: 小助手 (t+4min) comes before 官方交流群 (t+2min).
            assertTrue(names().indexOf("小助手") < names().indexOf("官方交流群"))
            // The row shows the send time of 晚 in the MM-dd HH:mm form.
            assertEquals(TimeUtil.getTime(latest.sendTime, "MM-dd HH:mm"), time("小助手"))

            // The chat's latest message deleted through its menu: the row shows the one before it.
            list.row(names().indexOf("小助手")).performClick()
            val chat = ImSession.startedActivity(ChatActivity::class.java)
            // The long press on the first message row's content opens the popup whose delete item
            // is clicked next.
            chat.requireViewById<RecyclerView>(R.id.recyclerView).row(0).requireViewById<View>(R.id.content).performLongClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
                .requireViewById<View>(R.id.menu_delete).performClick()
            // Closing the chat and idling lets the list underneath take in the deletion before it
            // is read again.
            ImSession.close()
            ImSession.idle()

            assertEquals("早", list.row(names().indexOf("小助手")).requireViewById<TextView>(R.id.lastMsg).text.toString())
            // With 晚 gone, 小助手's latest is 早 at t, older than the group's t+2min, so the group row
            // now comes first.
            assertTrue(names().indexOf("官方交流群") < names().indexOf("小助手"))
            assertEquals(TimeUtil.getTime(earlier.sendTime, "MM-dd HH:mm"), time("小助手"))
        }
    }
}
