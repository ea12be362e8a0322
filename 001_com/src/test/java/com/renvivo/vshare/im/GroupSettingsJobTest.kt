package com.renvivo.vshare.im

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.app.im.PersonDetailActivity
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.ui.ChatActivity
import io.openim.android.ouicore.widget.CommonDialog
import io.openim.android.ouigroup.R
import io.openim.android.ouigroup.ui.EditAnnouncementActivity
import io.openim.android.ouigroup.ui.GroupAdminActivity
import io.openim.android.ouigroup.ui.GroupMaterialActivity
import io.openim.android.ouigroup.ui.GroupMemberActivity
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.internal.ImService
import io.openim.android.sdk.models.ConversationInfo
import io.openim.android.sdk.models.GroupInfo
import io.openim.android.sdk.models.GroupMembersInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A group chat's ⋯ opens its settings: in the group they own, the user mutes everyone, turns off
 * notifications, pins the chat, renames themself, looks at the members and dissolves the group; in
 * a group they joined, they only quit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class GroupSettingsJobTest {

    @After
    fun closeScreens() = ImSession.close()

    private fun settingsOf(groupId: String): Pair<ChatActivity, GroupMaterialActivity> {
        ARouter.getInstance().build("/conversation/ChatActivity").withString("group_id", groupId)
            .navigation(RuntimeEnvironment.getApplication())
        val chat = ImSession.startedActivity(ChatActivity::class.java)
        chat.requireViewById<View>(R.id.more).performClick()
        return chat to ImSession.startedActivity(GroupMaterialActivity::class.java)
    }

    private fun group(id: String): GroupInfo = sdk<List<GroupInfo>> {
        OpenIMClient.getInstance().groupManager.getGroupsInfo(it, listOf(id))
    }[0]

    private fun conversation(id: String): ConversationInfo = sdk {
        OpenIMClient.getInstance().conversationManager.getOneConversation(it, id, 3)
    }

    private fun confirm() = (ShadowDialog.getLatestDialog() as CommonDialog).mainView.confirm.performClick()

    @Test
    fun ownerAndMemberUseTheirGroupsSettings() {
        val me = ImSession.login()
        val joined = ImService.get().adminCreateGroup("读书会", ImSession.PEER, me)

        val (chat, owned) = settingsOf(ImSession.OFFICIAL_GROUP)
        assertNotNull(owned.window.decorView.withText("官方交流群"))
        owned.requireViewById<View>(R.id.groupManage).performClick()
        ImSession.started(GroupAdminActivity::class.java.name)
        owned.requireViewById<View>(R.id.tvAnnouncement).performClick()
        ImSession.started(EditAnnouncementActivity::class.java.name)
        owned.requireViewById<View>(R.id.groupMuteSwitch).performClick()
        ImSession.idleUntil { group(ImSession.OFFICIAL_GROUP).status == 3 }
        owned.requireViewById<View>(R.id.groupDndSwitch).performClick()
        owned.requireViewById<View>(R.id.groupPinSwitch).performClick()
        ImSession.idle()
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
        assertEquals(2, list.adapter!!.itemCount)
        list.row(1).performClick()
        assertEquals(ImSession.OFFICIAL_GROUP, ImSession.started(PersonDetailActivity::class.java.name).getStringExtra("group_id"))

        owned.requireViewById<View>(R.id.dissolveGroup).performClick()
        confirm()
        ImSession.idle()
        assertEquals(2, group(ImSession.OFFICIAL_GROUP).status)
        assertTrue(chat.isFinishing && owned.isFinishing)

        val (joinedChat, member) = settingsOf(joined)
        listOf(R.id.groupManage, R.id.groupMuteRow, R.id.dissolveGroup).forEach {
            assertEquals(View.GONE, member.requireViewById<View>(it).visibility)
        }
        member.requireViewById<View>(R.id.quitGroup).performClick()
        confirm()
        ImSession.idle()
        assertFalse(ImService.get().adminIsMember(joined, me))
        assertTrue(joinedChat.isFinishing && member.isFinishing)
    }
}
