/*
 * Exercises three parts of ChatActivity opened by route to the peer: the emoji panel, hold-to-talk
 * voice, and the new-message tip. In the emoji panel, a built-in emoji goes into the input, and a
 * custom picture is uploaded, saved and sent. For voice, ShadowVoiceRecorder supplies fixed bytes
 * as the recording. Each test logs in through ImSession, reads messages from the ChatVM cached in
 * BaseApp with the newest at index 0, and waits with ImSession.idle or idleUntil after each action
 * so uploads and sends settle.
 */
package com.renvivo.vshare.im

import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.ShadowVoiceRecorder
import com.renvivo.vshare.testing.TestBackend
import io.openim.android.ouiconversation.R
import io.openim.android.ouiconversation.ui.ChatActivity
import io.openim.android.ouiconversation.vm.ChatVM
import io.openim.android.ouiconversation.vm.CustomEmojiVM
import io.openim.android.ouicore.base.BaseApp
import io.openim.android.ouicore.base.vm.injection.Easy
import io.openim.android.ouicore.voice.SPlayer
import io.openim.android.sdk.internal.ImService
import io.openim.android.sdk.models.Message
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.URL
import java.time.Duration

/** The chat input's emoji panel and hold-to-talk voice, and the list's tip of new messages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowVoiceRecorder::class], instrumentedPackages = ["com.tencent.mmkv"])
class ChatInputJobTest {

    @After
    fun closeScreens() = ImSession.close()

    private fun openChat(): ChatActivity {
        ARouter.getInstance().build("/conversation/ChatActivity")
            .withString("Id", ImSession.PEER).navigation(RuntimeEnvironment.getApplication())
        return ImSession.startedActivity(ChatActivity::class.java)
    }

    /**
     * The !! fails the test if the cached ChatVM's message list was never set.
     */
    private fun messages(): List<Message> = BaseApp.inst().getVMByCache(ChatVM::class.java).messages.value!!

    /**
     * Clicks, then drains pending work so the next assertion sees the click's effect.
     */
    private fun ChatActivity.click(id: Int) {
        requireViewById<View>(id).performClick()
        ImSession.idle()
    }

    /**
     * Native graphics mode makes Bitmap.compress write real PNG data, which the upload and the
     * bubble's image load then work with.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun emojiPanelInsertsEmojisSavesAPictureAndSendsIt() {
        ImSession.login()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val chat = openChat()
        chat.click(R.id.emojiBtn)
        chat.requireViewById<RecyclerView>(R.id.emojiGrid).row(0).performClick()
        assertEquals("\uD83D\uDE00", chat.requireViewById<EditText>(R.id.chatInput).text.toString())

        // The custom tab's +: a picture picked in the album is uploaded and saved as the user's emoji.
        chat.click(R.id.tabCustom)
        val custom = chat.requireViewById<RecyclerView>(R.id.customEmojiGrid)
        // An 8×8 PNG in the cache dir is the file handed back as the album's pick.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "smile.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The picker ignores a tap within 600 ms of its last one on the boot clock, which starts near 0 here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        custom.row(0).performClick()
        // The picker's result listener is invoked directly with that file, skipping the album
        // screen itself.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia.generateLocalMedia(chat, picture.absolutePath)))
        // The custom grid goes from one row (the + at row 0) to two once the upload finishes and
        // the emoji is saved.
        ImSession.idleUntil { custom.adapter!!.itemCount == 2 }
        // single() also asserts exactly one custom emoji was saved; its sourceUrl must lie under
        // the backend's upload path.
        val saved = Easy.find(CustomEmojiVM::class.java).customEmojis.value!!.single().sourceUrl
        assertTrue(saved, saved.startsWith(TestBackend.baseUrl + "vshare-upload/"))

        // A tap sends it as an emoji message, shown as its picture.
        custom.row(1).performClick()
        // Waits until the newest message has type 115 and status 2, then checks that its face data
        // carries the saved address.
        ImSession.idleUntil { messages()[0].contentType == 115 && messages()[0].status == 2 }
        assertTrue(messages()[0].faceElem.data.contains(saved))
        val row = chat.requireViewById<RecyclerView>(R.id.recyclerView).row(0)
        // The picture loads asynchronously, so this waits until the bubble's image view has a
        // drawable.
        ImSession.idleUntil { row.requireViewById<ImageView>(R.id.content2).drawable != null }
    }

    /**
     * One touch event at x 10 and the given y, with down time and event time both now; a y of -300
     * lies well above the button.
     */
    private fun View.touch(action: Int, y: Float) {
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, y, 0))
        ImSession.idle()
    }

    @Test
    fun holdToTalkSendsAVoiceThatPlays() {
        ImSession.login()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO")
        val chat = openChat()
        chat.click(R.id.voiceBtn)
        val talk = chat.requireViewById<TextView>(R.id.voiceRecordBtn)
        assertEquals(View.GONE, chat.requireViewById<View>(R.id.chatInput).visibility)
        // These bytes are what ShadowVoiceRecorder yields as the recording: 2048 values counting
        // up and wrapping past 127. They are compared below with the uploaded file.
        ShadowVoiceRecorder.sound = ByteArray(2048) { it.toByte() }
        val before = messages().size

        // Sliding off the button cancels.
        talk.touch(MotionEvent.ACTION_DOWN, 10f)
        assertEquals(View.VISIBLE, chat.requireViewById<View>(R.id.voiceRecordOverlay).visibility)
        // Moving to y -300 and lifting there is the slide-off case, so the message count must not
        // change.
        talk.touch(MotionEvent.ACTION_MOVE, -300f)
        talk.touch(MotionEvent.ACTION_UP, -300f)
        assertEquals(before, messages().size)

        // Released on it after a second, the recording is uploaded and sent with its seconds.
        talk.touch(MotionEvent.ACTION_DOWN, 10f)
        val tips = chat.requireViewById<TextView>(R.id.recordTips)
        // Waits until the tips show one second recorded, so the send below carries a duration of
        // 1.
        ImSession.idleUntil { tips.text.startsWith("1″") }
        talk.touch(MotionEvent.ACTION_UP, 10f)
        assertEquals(View.GONE, chat.requireViewById<View>(R.id.voiceRecordOverlay).visibility)
        ImSession.idleUntil { messages()[0].contentType == 103 && messages()[0].status == 2 }
        val sound = messages()[0].soundElem
        assertEquals(1L, sound.duration)
        // Downloads the uploaded address and expects exactly the recorded bytes back.
        assertArrayEquals(ShadowVoiceRecorder.sound, URL(sound.sourceUrl).readBytes())

        // Its bubble shows the seconds; a tap plays it from its address.
        val row = chat.requireViewById<RecyclerView>(R.id.recyclerView).row(0)
        assertEquals("1″", row.requireViewById<TextView>(R.id.voiceDuration2).text.toString())
        // Gives ShadowMediaPlayer a 1000 ms entry for that address; without media info for a
        // source it cannot play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.sourceUrl), ShadowMediaPlayer.MediaInfo(1000, 0))
        row.requireViewById<View>(R.id.voiceBubble2).performClick()
        ImSession.idle()
        // SPlayer keeps its MediaPlayer in a private field named player, which is read by
        // reflection to check that playback started.
        assertTrue(ReflectionHelpers.getField<MediaPlayer>(SPlayer.instance(), "player").isPlaying)
    }

    @Test
    fun messagesArrivingWhileScrolledUpAreCountedOnTheTip() {
        val me = ImSession.login()
        // Twenty peer messages fill the history before the chat opens, so the list is long enough
        // to scroll.
        repeat(20) { ImService.get().adminSend(ImSession.PEER, me, null, "消息$it", null, null) }
        val chat = openChat()
        val list = chat.requireViewById<RecyclerView>(R.id.recyclerView)
        // With the newest at position 0, position 19 is the oldest, so the view is moved away from
        // where new messages arrive.
        list.scrollToPosition(19)
        ImSession.idle()

        ImService.get().adminSend(ImSession.PEER, me, null, "新消息一", null, null)
        ImService.get().adminSend(ImSession.PEER, me, null, "新消息二", null, null)
        ImSession.idle()
        val tip = chat.requireViewById<View>(R.id.newMsgTip)
        assertEquals(View.VISIBLE, tip.visibility)
        // Two arrivals while scrolled up give a count of 2 on the tip.
        assertEquals("2条新消息", chat.requireViewById<TextView>(R.id.newMsgTipText).text.toString())

        chat.click(R.id.newMsgTip)
        // Tapping the tip returns the list to position 0, the newest, and hides the tip.
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertEquals(View.GONE, tip.visibility)
        assertNotNull(list.findViewHolderForAdapterPosition(0))
    }
}
