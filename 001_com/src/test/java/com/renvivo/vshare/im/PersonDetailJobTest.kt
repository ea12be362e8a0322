/*
 * Robolectric tests of the chat detail screen, reached from a chat's more button or from a
 * member's avatar in a group chat. The first test flips the do-not-disturb and pin switches and
 * clears the history, and after each step idles and reads the peer's conversation back from the
 * SDK. The second sets the official group's flags directly on ImService, opens that group's chat
 * and checks which parts of the member's detail are hidden.
 */
package com.renvivo.vshare.im

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.app.im.PersonDetailActivity
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.R
import io.openim.android.ouiconversation.ui.ChatActivity
import io.openim.android.ouiconversation.ui.fragment.ConversationListFragment
import io.openim.android.ouicore.widget.CommonDialog
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.internal.ImService
import io.openim.android.sdk.models.AdvancedMessage
import io.openim.android.sdk.models.ConversationInfo
import io.openim.android.sdk.models.GroupInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * From a chat's settings, the profile toggles do-not-disturb and pin, and clears the history; opened
 * from a group chat, a member's profile follows the group's rules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class PersonDetailJobTest {

    @After
    fun closeScreens() = ImSession.close()

    /**
     * Reads the peer's conversation from the SDK on each call, so every assertion sees the state
     * reached after the latest idle.
     */
    private fun conversation(): ConversationInfo = sdk {
        OpenIMClient.getInstance().conversationManager.getOneConversation(it, ImSession.PEER, 1)
    }

    @Test
    fun profileTogglesDoNotDisturbAndPinAndClearsHistory() {
        ImSession.login()
        // The message tab's list is open underneath, as when the chat was opened from it.
        val tab = ImSession.track(Robolectric.buildActivity(FragmentActivity::class.java)).setup().get()
        // commitNow attaches the list fragment at once, so it already exists when the chat opens
        // on top of it.
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, ConversationListFragment()).commitNow()
        ARouter.getInstance().build("/conversation/ChatActivity").withString("Id", ImSession.PEER)
            .navigation(RuntimeEnvironment.getApplication())
        val chat = ImSession.startedActivity(ChatActivity::class.java)

        chat.requireViewById<View>(R.id.more).performClick()
        val detail = ImSession.startedActivity(PersonDetailActivity::class.java)
        // A single chat's detail has no group card.
        listOf(R.id.groupInfo, R.id.manager).forEach { assertEquals(View.GONE, detail.requireViewById<View>(it).visibility) }
        // Kept in a variable because the same switch is clicked again at the end to turn the
        // setting back off.
        val dnd = detail.requireViewById<View>(R.id.dndSwitch)
        dnd.performClick()
        // Idling lets the SDK call started by the click finish before the conversation is read.
        ImSession.idle()
        // Do-not-disturb on shows as recvMsgOpt 1; the second click further down brings it back to
        // 0.
        assertEquals(1, conversation().recvMsgOpt)
        detail.requireViewById<View>(R.id.pinSwitch).performClick()
        ImSession.idle()
        assertTrue(conversation().isPinned)

        // Clearing asks first; the confirm button of the CommonDialog it opens does the clearing.
        detail.requireViewById<View>(R.id.clearChatHistory).performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).mainView.confirm.performClick()
        ImSession.idle()
        val history: AdvancedMessage = sdk {
            // Up to 20 messages of the conversation are asked for; after the clear none come back.
            OpenIMClient.getInstance().messageManager.getAdvancedHistoryMessageList(it, conversation().conversationID, null, 20)
        }
        assertTrue(history.messageList.isEmpty())

        dnd.performClick()
        ImSession.idle()
        assertEquals(0, conversation().recvMsgOpt)
    }

    @Test
    fun memberProfileFromGroupChatFollowsGroupRules() {
        ImSession.login()
        // The group's settings on the IM server: members may not look at each other's info nor add each other.
        ReflectionHelpers.getField<Map<String, GroupInfo>>(ImService.get(), "groups")[ImSession.OFFICIAL_GROUP]!!.apply {
            lookMemberInfo = 1
            applyMemberFriend = 1
        }
        // A message from the peer gives the group chat a first row whose avatar can be clicked.
        ImService.get().adminSend(ImSession.PEER, null, ImSession.OFFICIAL_GROUP, "大家好", null, null)
        ARouter.getInstance().build("/conversation/ChatActivity").withString("group_id", ImSession.OFFICIAL_GROUP)
            .navigation(RuntimeEnvironment.getApplication())
        val chat = ImSession.startedActivity(ChatActivity::class.java)

        chat.requireViewById<RecyclerView>(R.id.recyclerView).row(0).requireViewById<View>(R.id.avatar).performClick()
        val detail = ImSession.startedActivity(PersonDetailActivity::class.java)
        // Idling lets the detail screen load the group's rules before its views are checked.
        ImSession.idle()
        assertEquals(View.GONE, detail.requireViewById<View>(R.id.userInfoLy).visibility)
        assertEquals(View.GONE, detail.requireViewById<View>(R.id.userId).visibility)
    }
}
