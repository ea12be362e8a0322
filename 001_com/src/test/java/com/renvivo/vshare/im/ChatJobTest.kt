/*
 * Runs one long test across ChatActivity's sending paths in order. First a peer message appears
 * and typed text is sent. Then a picture, a file and a video are chosen through the + panel by
 * answering the chat's activity results. Those three are read back from the IM service's history
 * and downloaded to compare their bytes. Last, the shoot entry's capture joins the list, and a
 * group chat's red packet entry starts RedPacketSendActivity with the group id. Waits key on the
 * newest message's content type and status, because uploads finish asynchronously.
 */
package com.renvivo.vshare.im

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.TestBackend
import io.openim.android.ouiconversation.R
import io.openim.android.ouiconversation.ui.ChatActivity
import io.openim.android.ouiconversation.ui.ShootActivity
import io.openim.android.ouiconversation.vm.ChatVM
import io.openim.android.ouicore.base.BaseApp
import io.openim.android.sdk.internal.ImService
import io.openim.android.sdk.models.AdvancedMessage
import io.openim.android.sdk.models.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.time.Duration

/**
 * A chat opened by its route shows its messages; text, a picture, a file and a video sent from the
 * input are uploaded to the storage stand-in and reach the IM service with their addresses; a photo
 * taken with the shoot entry's camera joins the list; the red packet entry opens the red-packet screen
 * for the group.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class ChatJobTest {

    @After
    fun closeScreens() = ImSession.close()

    /**
     * Callers pass either a peer id or a group id with the other null; both go into the route's
     * extras.
     */
    private fun openChat(id: String?, groupId: String?): ChatActivity {
        ARouter.getInstance().build("/conversation/ChatActivity")
            .withString("Id", id).withString("group_id", groupId).navigation(RuntimeEnvironment.getApplication())
        return ImSession.startedActivity(ChatActivity::class.java)
    }

    private fun ChatActivity.messages(): List<Message> = BaseApp.inst().getVMByCache(ChatVM::class.java).messages.value!!

    /** Taps an entry of the "+" panel: 0 album, 1 shoot, 2 file, 3 red packet. */
    private fun ChatActivity.tapExpandMenu(position: Int) {
        // The + panel is the first child of fragment_container, a RecyclerView whose rows each
        // hold a menu view to click.
        val panel = requireViewById<android.view.ViewGroup>(R.id.fragment_container).getChildAt(0) as RecyclerView
        panel.row(position).requireViewById<android.view.View>(R.id.menu).performClick()
        ImSession.idle()
    }

    private fun ChatActivity.answer(data: Intent) {
        // Answers the activity the chat last started for a result with RESULT_OK and the given
        // data, as the album or file chooser would.
        val started = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, data)
        ImSession.idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun chatShowsMessagesAndSendsTextPictureFileVideoAndRedPacket() {
        val me = ImSession.login()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
        ImService.get().adminSend(ImSession.PEER, me, null, "早上好", null, null)

        val chat = openChat(ImSession.PEER, null)
        assertEquals("早上好", chat.messages()[0].textElem.content)

        chat.requireViewById<EditText>(R.id.chatInput).setText("你好")
        chat.requireViewById<android.view.View>(R.id.chatMoreOrSend).performClick()
        ImSession.idle()
        assertEquals("你好", chat.messages()[0].textElem.content)
        // Status 2 is the same value the later waits require before moving on.
        assertEquals(2, chat.messages()[0].status)

        // With the input now empty, the same button opens the + panel instead of sending.
        chat.requireViewById<android.view.View>(R.id.chatMoreOrSend).performClick()
        ImSession.idle()
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").apply {
            FileOutputStream(this).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The picker ignores a tap within 600 ms of its last one on the boot clock, which starts near 0 here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        chat.tapExpandMenu(0)
        // PictureSelector.putIntentResult builds the result intent the album returns for this
        // file.
        chat.answer(PictureSelector.putIntentResult(arrayListOf(LocalMedia.generateLocalMedia(chat, picture.absolutePath))))
        ImSession.idleUntil { chat.messages()[0].contentType == 102 && chat.messages()[0].status == 2 }

        val file = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("notes") }
        chat.tapExpandMenu(2)
        // The file entry's answer carries only the file's Uri as its data.
        chat.answer(Intent().setData(Uri.fromFile(file)))
        ImSession.idleUntil { chat.messages()[0].contentType == 105 && chat.messages()[0].status == 2 }
        assertEquals("notes.txt", chat.messages()[0].fileElem.fileName)

        val clip = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // Another second passes after the last album tap, for the same 600 ms tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        chat.tapExpandMenu(0)
        chat.answer(PictureSelector.putIntentResult(arrayListOf(LocalMedia.generateLocalMedia(chat, clip.absolutePath))))
        // The video's placeholder is sent once its upload is done; the IM service holds the three with the
        // addresses the storage stand-in serves them at.
        ImSession.idleUntil { chat.messages()[0].contentType == 104 && chat.messages()[0].status == 2 }
        val conversation = BaseApp.inst().getVMByCache(ChatVM::class.java).conversationID
        // Fetches the last 3 messages of this conversation from the IM service through the sdk
        // helper.
        fun sent() = sdk<AdvancedMessage> { ImService.get().history(it, conversation, null, 3) }.messageList
        // Destructured as image, file, video, which relies on the history returning them in the
        // order they were sent.
        val (image, sentFile, video) = sent()
        // Each address must lie under the backend's upload path and is then downloaded, so the
        // bytes compared are the ones the server holds.
        val stored = listOf(image.pictureElem.sourcePicture.url, sentFile.fileElem.sourceUrl, video.videoElem.videoUrl)
            .map { url -> url.also { assertTrue(it, it.startsWith(TestBackend.baseUrl + "vshare-upload/")) } }
            .map { URL(it).readBytes() }
        assertEquals("notes", String(stored[1]))
        // Compared as lists because assertEquals on arrays compares references.
        assertEquals(clip.readBytes().toList(), stored[2].toList())

        chat.tapExpandMenu(1)
        // Robolectric does not launch started activities itself, so ShootActivity is built from
        // the intent the chat started for a result.
        val shoot = Robolectric.buildActivity(ShootActivity::class.java, shadowOf(chat).peekNextStartedActivityForResult().intent)
            .setup().get()
        // The camera view's capture button.
        shoot.requireViewById<ViewGroup>(R.id.cameraView).getChildAt(0).performClick()
        // The capture must finish the shoot screen with RESULT_OK; its result intent is then
        // passed back to the chat as the camera's answer.
        assertEquals(Activity.RESULT_OK, shadowOf(shoot).resultCode)
        chat.answer(shadowOf(shoot).resultIntent)
        ImSession.idleUntil { chat.messages()[0].contentType == 102 }

        val group = openChat(null, ImSession.OFFICIAL_GROUP)
        // In the group chat the + panel is opened again, this time for entry 3, the red packet.
        group.requireViewById<android.view.View>(R.id.chatMoreOrSend).performClick()
        ImSession.idle()
        group.tapExpandMenu(3)
        // The started activity is found by class name, and its groupID extra must be the group
        // this chat was opened for.
        val send = ImSession.started("com.renvivo.vshare.ui.redpacket.RedPacketSendActivity")
        assertEquals(ImSession.OFFICIAL_GROUP, send.getStringExtra("groupID"))
    }
}
