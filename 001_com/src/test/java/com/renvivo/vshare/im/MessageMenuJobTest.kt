/*
 * Runs one chat with the peer through each item of the long-press menu in turn, so every step
 * starts from the list the previous step left. The ChatVM taken from BaseApp's cache holds the
 * messages as the screen shows them, newest at index 0, while history() reads what the service
 * stores, oldest first. The popup menu is found through Robolectric's latest popup window, and
 * pick() completes a forward by tapping a named entry in the AlertDialog's list.
 */
package com.renvivo.vshare.im

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.R
import io.openim.android.ouiconversation.ui.ChatActivity
import io.openim.android.ouiconversation.vm.ChatVM
import io.openim.android.ouiconversation.vm.CustomEmojiVM
import io.openim.android.ouicore.base.BaseApp
import io.openim.android.ouicore.base.vm.injection.Easy
import io.openim.android.ouicore.im.IMUtil
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.internal.ImService
import io.openim.android.sdk.listener.OnMsgSendCallback
import io.openim.android.sdk.models.AdvancedMessage
import io.openim.android.sdk.models.Message
import io.openim.android.sdk.models.OfflinePushInfo
import io.openim.android.sdk.models.PictureInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A long press on a message's bubble opens its menu: copy, add to emojis, forward to a picked
 * conversation, quote through the reply bar, choose several to forward merged or to delete, delete,
 * and revoke, which the peer's revoke shows the same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class MessageMenuJobTest {

    @After
    fun closeScreens() = ImSession.close()

    /**
     * A getter, so it always returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Rows of the chat's message list, laid out on demand by the shared row helper; position 0 is
     * the newest message.
     */
    private fun ChatActivity.row(position: Int) = requireViewById<RecyclerView>(R.id.recyclerView).row(position)

    /** Long-presses the bubble of the row and taps the menu's item. */
    private fun ChatActivity.menu(position: Int, bubble: Int, item: Int) {
        row(position).requireViewById<View>(bubble).performLongClick()
        // The long click raises a popup whose item is looked up in the latest popup window. The
        // idle that follows lets the action complete.
        shadowOf(app).latestPopupWindow.contentView.requireViewById<View>(item).performClick()
        ImSession.idle()
    }

    /** Taps the conversation of that name in the forward dialog. */
    private fun pick(name: String) {
        ImSession.idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Clicks the first entry whose text equals name; first() throws if no entry matches.
        list.performItemClick(null, (0 until list.adapter.count).first { list.adapter.getItem(it) == name }, 0)
        ImSession.idle()
    }

    /**
     * Up to 20 stored messages of that conversation, oldest first, so last() is the newest.
     */
    private fun history(conversationID: String): List<Message> =
        sdk<AdvancedMessage> { ImService.get().history(it, conversationID, null, 20) }.messageList

    @Test
    fun messageMenuJoinsTheChat() {
        val me = ImSession.login()
        // The peer's greeting comes before the user's picture, so the picture is row 0 and the
        // greeting row 1.
        ImService.get().adminSend(ImSession.PEER, me, null, "早上好", null, null)
        val picture = PictureInfo().apply { url = "https://web.example/static/p.png"; width = 100; height = 100 }
        OpenIMClient.getInstance().messageManager.sendMessage(object : OnMsgSendCallback {
            override fun onError(errCode: Int, errMsg: String?) = Unit
            override fun onProgress(progress: Long) = Unit
            override fun onSuccess(msg: Message?) = Unit
        }, OpenIMClient.getInstance().messageManager.createImageMessageByURL(picture.url, picture, picture, picture),
            ImSession.PEER, null, OfflinePushInfo())
        ARouter.getInstance().build("/conversation/ChatActivity").withString("Id", ImSession.PEER).navigation(app)
        val chat = ImSession.startedActivity(ChatActivity::class.java)
        val vm = BaseApp.inst().getVMByCache(ChatVM::class.java)
        // Kept so that the peer can revoke it by its clientMsgID at the end.
        val greeting = vm.messages.value!![1]

        chat.menu(1, R.id.content, R.id.menu_copy)
        // Copying puts the text on the system clipboard as its first item.
        assertEquals("早上好", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        chat.menu(0, R.id.content2, R.id.menu_add_emoji)
        // Adding the picture as an emoji leaves exactly one custom emoji, which has the picture's
        // URL.
        assertEquals(picture.url, Easy.find(CustomEmojiVM::class.java).customEmojis.value!!.single().sourceUrl)
        chat.menu(1, R.id.content, R.id.menu_forward)
        pick("官方交流群")
        // The forward sends a copy from the user, so the user is the sender of the group's newest
        // stored message.
        assertEquals(me to "早上好", history("sg_" + ImSession.OFFICIAL_GROUP).last().let { it.sendID to it.textElem.content })

        // Quote: the reply bar shows the message until cancelled; the next text quotes it.
        chat.menu(1, R.id.content, R.id.menu_quote)
        // The reply bar puts the quoted sender's name before the text.
        assertEquals("小助手：早上好", chat.requireViewById<TextView>(R.id.replyContent).text.toString())
        chat.requireViewById<View>(R.id.cancelReply).performClick()
        assertEquals(View.GONE, chat.requireViewById<View>(R.id.replyLy).visibility)
        chat.menu(1, R.id.content, R.id.menu_quote)
        chat.requireViewById<EditText>(R.id.chatInput).setText("你也好")
        chat.requireViewById<View>(R.id.chatMoreOrSend).performClick()
        ImSession.idle()
        assertEquals(View.GONE, chat.requireViewById<View>(R.id.replyLy).visibility)
        // The new message at row 0 shows the quote block, which holds the quoted text.
        assertEquals(View.VISIBLE, chat.row(0).requireViewById<View>(R.id.quoteLy2).visibility)
        assertEquals("早上好", chat.row(0).requireViewById<TextView>(R.id.quoteContent2).text.toString())

        // Several chosen and forwarded here: one merged message of them, oldest first.
        chat.menu(0, R.id.content2, R.id.menu_multi_select)
        // Before this tap the rows read 你也好, picture, 早上好. Multi-select starts from row 0, and row
        // 2 is ticked by hand.
        chat.row(2).requireViewById<CheckBox>(R.id.choose).performClick()
        chat.requireViewById<View>(R.id.forward).performClick()
        pick("小助手")
        // Forwarding the two to the peer puts one merged message at index 0, whose parts read
        // oldest first.
        assertEquals(listOf("早上好", "你也好"), vm.messages.value!![0].mergeElem.multiMessage.map { IMUtil.getMsgParse(it) })
        // Forwarding also ends multi-select and hides the choice menu.
        assertEquals(View.GONE, chat.requireViewById<View>(R.id.choiceMenu).visibility)

        // Deleted alone or chosen: gone from the list and from the conversation.
        chat.menu(0, R.id.content2, R.id.menu_delete)
        // Row 0, the merged message, is deleted alone. Row 1 is now the picture, which is chosen
        // and deleted, so only the two texts remain.
        chat.menu(1, R.id.content2, R.id.menu_multi_select)
        chat.requireViewById<View>(R.id.delete).performClick()
        ImSession.idle()
        // (the peer's greeting at login comes before them)
        assertEquals(listOf("你也好", "早上好"), vm.messages.value!!.take(2).map { IMUtil.getMsgParse(it) })
        assertEquals(listOf("早上好", "你也好"), history(vm.conversationID).takeLast(2).map { IMUtil.getMsgParse(it) })

        // Revoked by either side: a notice in the message's place, for both.
        chat.menu(0, R.id.content2, R.id.menu_revoke)
        // After the user revokes row 0, the peer revokes the earlier greeting through the service.
        ImService.get().adminRevoke(ImSession.PEER, vm.conversationID, greeting.clientMsgID)
        ImSession.idle()
        // Each row now shows a notice, worded differently for the user's own revoke and for the
        // peer's.
        assertEquals("你撤回了一条消息", chat.row(0).requireViewById<TextView>(R.id.notice).text.toString())
        assertEquals("小助手撤回了一条消息", chat.row(1).requireViewById<TextView>(R.id.notice).text.toString())
        // In storage, both revoked messages now have contentType 2101.
        assertEquals(listOf(2101, 2101), history(vm.conversationID).takeLast(2).map { it.contentType })
    }
}
