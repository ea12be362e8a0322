/*
 * Exercises GroupMaterialActivity, the group settings screen reached from a chat's more button,
 * for an owner, for a plain member and for a member of a group dissolved under them. Groups are
 * created and messages sent through ImService's admin calls, which act for other users without the
 * UI. Outcomes are read back from the SDK through sdk() or from the views and adapters of the
 * screens. Three tests render the Compose home screen through openRoute on a 411×1600 dp
 * qualifier, call prepareApp first and open chats from its message tab. The last test changes user
 * through the app's logout.
 */
package com.renvivo.vshare.im

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.im.PersonDetailActivity
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.ui.ChatActivity
import io.openim.android.ouicore.utils.TimeUtil
import io.openim.android.ouicore.widget.CommonDialog
import io.openim.android.ouigroup.R
import io.openim.android.ouigroup.ui.EditAnnouncementActivity
import io.openim.android.ouigroup.ui.GroupAdminActivity
import io.openim.android.ouigroup.ui.GroupMaterialActivity
import io.openim.android.ouigroup.ui.GroupMemberActivity
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.internal.ImService
import io.openim.android.sdk.models.AdvancedMessage
import io.openim.android.sdk.models.ConversationInfo
import io.openim.android.sdk.models.GroupInfo
import io.openim.android.sdk.models.GroupMembersInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A group chat's ⋯ opens its settings: in the group they own, the user mutes everyone, turns off
 * notifications, pins the chat, renames themself, looks at the members and dissolves the group; in
 * a group they joined, they only quit. From the message tab, they clear a group's history and
 * dissolve a group, whose chat and settings still open. A user who joins a group later sees its
 * row's time, and a group dissolved under them as its member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class GroupSettingsJobTest {

    /**
     * An empty rule launches nothing. The home screen comes from openRoute, and this rule only
     * finds and taps its nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun closeScreens() = ImSession.close()

    /**
     * Opens that group's chat and, through its more button, its settings. Both activities are
     * tracked, so closeScreens tears them down.
     */
    private fun settingsOf(groupId: String): Pair<ChatActivity, GroupMaterialActivity> {
        ARouter.getInstance().build("/conversation/ChatActivity").withString("group_id", groupId)
            .navigation(RuntimeEnvironment.getApplication())
        val chat = ImSession.startedActivity(ChatActivity::class.java)
        chat.requireViewById<View>(R.id.more).performClick()
        return chat to ImSession.startedActivity(GroupMaterialActivity::class.java)
    }

    /**
     * Read fresh on each call, so the idleUntil polls see the status change once it lands.
     */
    private fun group(id: String): GroupInfo = sdk<List<GroupInfo>> {
        OpenIMClient.getInstance().groupManager.getGroupsInfo(it, listOf(id))
    }[0]

    /**
     * Also read fresh on each call, so the switches' effects show up once the looper has settled.
     */
    private fun conversation(id: String): ConversationInfo = sdk {
        OpenIMClient.getInstance().conversationManager.getOneConversation(it, id, 3)
    }

    /** The message tab's row of that name. */
    private fun rowOf(list: RecyclerView, name: String): View = (0 until list.adapter!!.itemCount).map { list.row(it) }
        .first { it.requireViewById<TextView>(R.id.nickName).text.toString() == name }

    /** The chat of the message tab's row of that name. */
    private fun chatOf(list: RecyclerView, name: String): ChatActivity {
        // Tapping the row makes the app request a ChatActivity, which startedActivity then builds.
        rowOf(list, name).performClick()
        return ImSession.startedActivity(ChatActivity::class.java)
    }

    /** Logs the user out as the app does and, once that has settled, the one of that mobile in. */
    private fun switchTo(mobile: String): String {
        AppHelper.getAppViewModel().logout()
        // Idling lets the logout settle before login starts its own wait for a ready session.
        ImSession.idle()
        return ImSession.login(mobile)
    }

    /**
     * The number of items in the chat's message list, used for the before and after checks.
     */
    private fun ChatActivity.shown() = requireViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount

    /**
     * Taps confirm on the most recently shown dialog; the cast throws if that dialog is not a
     * CommonDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as CommonDialog).mainView.confirm.performClick()

    @Test
    fun ownerAndMemberUseTheirGroupsSettings() {
        val me = ImSession.login()
        // In this group the peer is the owner and the user only a member, so it serves the member
        // half of the test below.
        val joined = ImService.get().adminCreateGroup("读书会", ImSession.PEER, me)

        val (chat, owned) = settingsOf(ImSession.OFFICIAL_GROUP)
        assertNotNull(owned.window.decorView.withText("官方交流群"))
        owned.requireViewById<View>(R.id.groupManage).performClick()
        // started only checks that the tap requested the admin screen; that screen is not built.
        ImSession.started(GroupAdminActivity::class.java.name)
        owned.requireViewById<View>(R.id.tvAnnouncement).performClick()
        ImSession.started(EditAnnouncementActivity::class.java.name)
        owned.requireViewById<View>(R.id.groupMuteSwitch).performClick()
        // The mute switch counts as applied once the group's status reads 3.
        ImSession.idleUntil { group(ImSession.OFFICIAL_GROUP).status == 3 }
        owned.requireViewById<View>(R.id.groupDndSwitch).performClick()
        owned.requireViewById<View>(R.id.groupPinSwitch).performClick()
        ImSession.idle()
        // After one idle, the notification switch shows up as recvMsgOpt 1 and the pin switch as
        // isPinned on the conversation.
        assertEquals(1, conversation(ImSession.OFFICIAL_GROUP).recvMsgOpt)
        assertTrue(conversation(ImSession.OFFICIAL_GROUP).isPinned)

        owned.requireViewById<View>(R.id.myGroupNickname).performClick()
        ((ShadowDialog.getLatestDialog() as CommonDialog).mainView.root.getChildAt(1) as EditText).setText("老李")
        confirm()
        ImSession.idle()
        val self = sdk<List<GroupMembersInfo>> {
            OpenIMClient.getInstance().groupManager.getGroupMembersInfo(it, ImSession.OFFICIAL_GROUP, listOf(me))
        }[0]
        assertEquals("老李", self.nickname)

        owned.requireViewById<View>(R.id.all).performClick()
        val members = ImSession.startedActivity(GroupMemberActivity::class.java)
        val list = members.requireViewById<RecyclerView>(R.id.recycler_view)
        // The member screen lists as many rows as the SDK's memberCount for the group.
        assertEquals(group(ImSession.OFFICIAL_GROUP).memberCount, list.adapter!!.itemCount)
        list.row(1).performClick()
        // The detail screen requested from a member row carries the group's id in its group_id
        // extra.
        assertEquals(ImSession.OFFICIAL_GROUP, ImSession.started(PersonDetailActivity::class.java.name).getStringExtra("group_id"))

        owned.requireViewById<View>(R.id.dissolveGroup).performClick()
        confirm()
        ImSession.idle()
        // Dissolving leaves the group with status 2 and finishes both the chat and its settings.
        assertEquals(2, group(ImSession.OFFICIAL_GROUP).status)
        assertTrue(chat.isFinishing && owned.isFinishing)

        val (joinedChat, member) = settingsOf(joined)
        // For a member, the management, mute and dissolve rows are all hidden.
        listOf(R.id.groupManage, R.id.groupMuteRow, R.id.dissolveGroup).forEach {
            assertEquals(View.GONE, member.requireViewById<View>(it).visibility)
        }
        member.requireViewById<View>(R.id.quitGroup).performClick()
        confirm()
        ImSession.idle()
        // Quitting is checked against the service's membership, and both screens finish.
        assertFalse(ImService.get().adminIsMember(joined, me))
        assertTrue(joinedChat.isFinishing && member.isFinishing)
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun clearedHistoryLeavesTheOpenChatEmpty() {
        prepareApp()
        val me = ImSession.login()
        val group = ImService.get().adminCreateGroup("骑行队", me, ImSession.PEER)
        // The peer posts one message into the new group; the chat below starts with 2 items, and
        // this message is one of them.
        ImService.get().adminSend(ImSession.PEER, null, group, "周六见", null, null)

        openRoute("/app/home").use { main ->
            val chat = chatOf(compose.openConversationList(main), "骑行队")
            assertEquals(2, chat.shown())
            chat.requireViewById<View>(R.id.more).performClick()
            val settings = ImSession.startedActivity(GroupMaterialActivity::class.java)
            settings.requireViewById<View>(R.id.groupClearHistory).performClick()
            confirm()
            ImSession.idle()
            // Back finishes the settings screen. The chat underneath, still open and never
            // reopened, now shows no messages.
            settings.onBackPressedDispatcher.onBackPressed()
            assertTrue(settings.isFinishing)
            assertEquals(0, chat.shown())
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun dissolvedGroupsChatKeepsItsHistory() {
        prepareApp()
        val me = ImSession.login()
        // The user owns this group, so the dissolve below is done through the user's own settings
        // screen.
        ImService.get().adminCreateGroup("老同学", me, ImSession.PEER)

        openRoute("/app/home").use { main ->
            val list = compose.openConversationList(main)
            chatOf(list, "老同学").requireViewById<View>(R.id.more).performClick()
            ImSession.startedActivity(GroupMaterialActivity::class.java).requireViewById<View>(R.id.dissolveGroup).performClick()
            confirm()
            ImSession.idle()

            // Reopened after the dissolve, the chat keeps its 2 items, hides the input bar and
            // shows the 该群已解散 notice.
            val chat = chatOf(list, "老同学")
            assertEquals(2, chat.shown())
            assertEquals(View.GONE, chat.requireViewById<View>(R.id.inputLy).visibility)
            assertEquals("该群已解散", chat.requireViewById<TextView>(R.id.notice).text.toString())

            chat.requireViewById<View>(R.id.more).performClick()
            val settings = ImSession.startedActivity(GroupMaterialActivity::class.java)
            // Settings still open for the dissolved group: its list holds 2 items, the owner keeps
            // the dissolve row, and no toast was raised.
            assertEquals(2, settings.requireViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
            assertEquals(View.VISIBLE, settings.requireViewById<View>(R.id.dissolveGroup).visibility)
            assertEquals(View.GONE, settings.requireViewById<View>(R.id.quitGroup).visibility)
            assertNull(ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun laterMemberSeesTheGroupsTimeAndItsDissolvedSettings() {
        prepareApp()
        val me = ImSession.login()
        val later = "13800000067"
        // The user's own id stays in me, and the later user's IM id is kept in member for the
        // group created below.
        val member = switchTo(later)

        openRoute("/app/home").use { main ->
            val row = rowOf(compose.openConversationList(main), "官方交流群")
            // The conversation id is "sg_" plus the group id. Only the latest message is fetched,
            // and its sendTime formatted as MM-dd HH:mm must match the row's time.
            val latest = sdk<AdvancedMessage> { ImService.get().history(it, "sg_" + ImSession.OFFICIAL_GROUP, null, 1) }
            assertEquals(TimeUtil.getTime(latest.messageList[0].sendTime, "MM-dd HH:mm"),
                row.requireViewById<TextView>(R.id.time).text.toString())
        }

        // Back as the owner, a group with the later user in it is created and dismissed through
        // the SDK. The later user then logs in again and finds it already dissolved.
        switchTo(ImSession.MOBILE)
        val group = ImService.get().adminCreateGroup("同学会", me, ImSession.PEER, member)
        sdk<String> { OpenIMClient.getInstance().groupManager.dismissGroup(it, group) }
        switchTo(later)

        openRoute("/app/home").use { main ->
            chatOf(compose.openConversationList(main), "同学会").requireViewById<View>(R.id.more).performClick()
            val settings = ImSession.startedActivity(GroupMaterialActivity::class.java)
            // As a member of the dissolved group, the later user sees settings with 3 items, quit
            // visible and dissolve hidden, and no toast.
            assertEquals(3, settings.requireViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
            assertEquals(View.VISIBLE, settings.requireViewById<View>(R.id.quitGroup).visibility)
            assertEquals(View.GONE, settings.requireViewById<View>(R.id.dissolveGroup).visibility)
            assertNull(ShadowToast.getTextOfLatestToast())
        }
        // The IM session outlives the test: the next one signs its own user in anew.
        AppHelper.getAppViewModel().logout()
    }
}
