package com.renvivo.vshare.im

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.app.im.PersonDetailActivity
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.R
import io.openim.android.ouiconversation.ui.ChatActivity
import io.openim.android.ouiconversation.ui.fragment.ConversationListFragment
import io.openim.android.ouicore.widget.CommonDialog
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.models.AdvancedMessage
import io.openim.android.sdk.models.ConversationInfo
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

/** From a chat's settings, the profile toggles do-not-disturb and pin, and clears the history. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class PersonDetailJobTest {

    @After
    fun closeScreens() = ImSession.close()

    private fun conversation(): ConversationInfo = sdk {
        OpenIMClient.getInstance().conversationManager.getOneConversation(it, ImSession.PEER, 1)
    }

    @Test
    fun profileTogglesDoNotDisturbAndPinAndClearsHistory() {
        ImSession.login()
        // The message tab's list is open underneath, as when the chat was opened from it.
        val tab = ImSession.track(Robolectric.buildActivity(FragmentActivity::class.java)).setup().get()
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, ConversationListFragment()).commitNow()
        ARouter.getInstance().build("/conversation/ChatActivity").withString("Id", ImSession.PEER)
            .navigation(RuntimeEnvironment.getApplication())
        val chat = ImSession.startedActivity(ChatActivity::class.java)

        chat.requireViewById<View>(R.id.more).performClick()
        val detail = ImSession.startedActivity(PersonDetailActivity::class.java)
        val dnd = detail.requireViewById<View>(R.id.dndSwitch)
        dnd.performClick()
        ImSession.idle()
        assertEquals(1, conversation().recvMsgOpt)
        detail.requireViewById<View>(R.id.pinSwitch).performClick()
        ImSession.idle()
        assertTrue(conversation().isPinned)

        detail.requireViewById<View>(R.id.clearChatHistory).performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).mainView.confirm.performClick()
        ImSession.idle()
        val history: AdvancedMessage = sdk {
            OpenIMClient.getInstance().messageManager.getAdvancedHistoryMessageList(it, conversation().conversationID, null, 20)
        }
        assertTrue(history.messageList.isEmpty())

        dnd.performClick()
        ImSession.idle()
        assertEquals(0, conversation().recvMsgOpt)
    }
}
