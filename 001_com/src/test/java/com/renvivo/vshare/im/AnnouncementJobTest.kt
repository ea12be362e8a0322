/*
 * Walks through a group announcement edit on the real screens. ImSession logs in, ARouter opens
 * ChatActivity for the official group, and the announcement bar leads to EditAnnouncementActivity.
 * The saved text is then checked in two places: the group's notification read back through the
 * OpenIM SDK, and the text shown on the chat screen. ImSession.close runs after each test.
 */
package com.renvivo.vshare.im

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.ui.ChatActivity
import io.openim.android.ouigroup.R
import io.openim.android.ouigroup.ui.EditAnnouncementActivity
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.models.GroupInfo
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The owner opens the announcement from the group chat, edits it, and the chat shows the new one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class AnnouncementJobTest {

    @After
    fun closeScreens() = ImSession.close()

    @Test
    fun ownerEditsAnnouncement() {
        ImSession.login()
        // navigation is given the application context and returns nothing useful here, so the
        // started activity is picked up through ImSession.startedActivity.
        ARouter.getInstance().build("/conversation/ChatActivity").withString("group_id", ImSession.OFFICIAL_GROUP)
            .navigation(RuntimeEnvironment.getApplication())
        val chat = ImSession.startedActivity(ChatActivity::class.java)
        chat.requireViewById<View>(R.id.announcementBar).performClick()
        val edit = ImSession.startedActivity(EditAnnouncementActivity::class.java)
        // nanoTime makes the text different on each run, so a match can't come from an earlier
        // save.
        val text = "周末停服维护 " + System.nanoTime()
        edit.requireViewById<EditText>(R.id.editContent).setText(text)
        edit.requireViewById<View>(R.id.btnSave).performClick()
        ImSession.idle()

        val group: List<GroupInfo> = sdk {
            OpenIMClient.getInstance().groupManager.getGroupsInfo(it, listOf(ImSession.OFFICIAL_GROUP))
        }
        assertEquals(text, group[0].notification)
        assertEquals(text, chat.requireViewById<TextView>(R.id.announcementText).text.toString())
    }
}
