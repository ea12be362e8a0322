/*
 * Sends a merged message and then a picture to the peer through the SDK, opens the one-to-one chat
 * with that peer, and taps each bubble to check which viewer the app starts and what it holds.
 * send() ignores the SDK's callbacks and only idles the looper, so both messages are stored before
 * the chat opens. The chat lists the newest message first, so row 0 is the picture and row 1 the
 * merged history.
 */
package com.renvivo.vshare.im

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.R
import io.openim.android.ouiconversation.ui.ChatActivity
import io.openim.android.ouiconversation.ui.ChatMediaPreviewActivity
import io.openim.android.ouiconversation.ui.MergerMsgListActivity
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.listener.OnMsgSendCallback
import io.openim.android.sdk.models.Message
import io.openim.android.sdk.models.OfflinePushInfo
import io.openim.android.sdk.models.PictureInfo
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** In a chat, a merged history opens as its message list and a picture opens in the media viewer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class MergerMediaJobTest {

    @After
    fun closeScreens() = ImSession.close()

    /**
     * The callbacks do nothing; idling afterwards lets the send finish before the next step.
     */
    private fun send(message: Message) {
        OpenIMClient.getInstance().messageManager.sendMessage(object : OnMsgSendCallback {
            override fun onError(errCode: Int, errMsg: String?) = Unit
            override fun onProgress(progress: Long) = Unit
            override fun onSuccess(msg: Message?) = Unit
        }, message, ImSession.PEER, null, OfflinePushInfo())
        ImSession.idle()
    }

    @Test
    fun mergedMessagesAndPictureOpen() {
        ImSession.login()
        val messages = OpenIMClient.getInstance().messageManager
        // The two text messages are never sent on their own, only packed into the merged message,
        // whose summary lines are given as plain strings.
        val history = listOf(messages.createTextMessage("第一条"), messages.createTextMessage("第二条"))
        send(messages.createMergerMessage(history, "聊天记录", listOf("我：第一条", "我：第二条")))
        // One PictureInfo serves as all three image sizes of the message.
        val picture = PictureInfo().apply { url = "https://web.example/static/p.png"; width = 100; height = 100 }
        send(messages.createImageMessageByURL(picture.url, picture, picture, picture))

        ARouter.getInstance().build("/conversation/ChatActivity").withString("Id", ImSession.PEER)
            .navigation(RuntimeEnvironment.getApplication())
        val chat = ImSession.startedActivity(ChatActivity::class.java)
        val list = chat.requireViewById<RecyclerView>(R.id.recyclerView)

        // The picture's bubble opens the media viewer with exactly one page.
        list.row(0).requireViewById<View>(R.id.content2).performClick()
        val viewer = ImSession.startedActivity(ChatMediaPreviewActivity::class.java)
        assertEquals(1, viewer.requireViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).adapter!!.itemCount)

        // The merged bubble opens its message list showing the 2 packed messages.
        list.row(1).requireViewById<View>(R.id.content2).performClick()
        val merged = ImSession.startedActivity(MergerMsgListActivity::class.java)
        assertEquals(2, merged.requireViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
