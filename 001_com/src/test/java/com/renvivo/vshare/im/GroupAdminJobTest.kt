/*
 * Drives the group screens as the logged-in owner of the official group. ARouter opens the chat,
 * and each later screen comes from ImSession.startedActivity, which takes the intent the app asked
 * to start and builds that activity. Role and mute changes land in the IM service asynchronously,
 * so each check polls the SDK through idleUntil instead of reading the screen. The last step turns
 * on the group-wide mute through the SDK and then asks the routed GroupMuteService, with the open
 * chat as its context, for its answer.
 */
package com.renvivo.vshare.im

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.app.im.PersonDetailActivity
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.ui.ChatActivity
import io.openim.android.ouicore.im.GroupMutePolicy
import io.openim.android.ouicore.services.GroupMuteService
import io.openim.android.ouicore.widget.CommonDialog
import io.openim.android.ouigroup.R
import io.openim.android.ouigroup.ui.GroupAdminActivity
import io.openim.android.ouigroup.ui.GroupMaterialActivity
import io.openim.android.ouigroup.ui.SetMuteActivity
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.models.GroupMembersInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The group owner adds an admin and removes them again, then mutes a member for a day; with the
 * whole group muted, the app's group mute service answers that members are muted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class GroupAdminJobTest {

    /**
     * Tears down every activity that startedActivity built, newest first, so no screen stays open
     * into the next test.
     */
    @After
    fun closeScreens() = ImSession.close()

    /**
     * Reads the peer's member record fresh on each call, so the polls below see changes. sdk()
     * idles the main looper until the callback fires and throws on onError, and [0] takes the
     * single record asked for.
     */
    private fun peer(): GroupMembersInfo = sdk<List<GroupMembersInfo>> {
        OpenIMClient.getInstance().groupManager.getGroupMembersInfo(it, ImSession.OFFICIAL_GROUP, listOf(ImSession.PEER))
    }[0]

    @Test
    fun ownerAddsAndRemovesAdminAndMutesMember() {
        ImSession.login()
        // Under Robolectric the navigation only records the start request; startedActivity below
        // turns it into a live ChatActivity.
        ARouter.getInstance().build("/conversation/ChatActivity").withString("group_id", ImSession.OFFICIAL_GROUP)
            .navigation(RuntimeEnvironment.getApplication())
        val chat = ImSession.startedActivity(ChatActivity::class.java)
        chat.requireViewById<View>(R.id.more).performClick()
        ImSession.startedActivity(GroupMaterialActivity::class.java).requireViewById<View>(R.id.groupManage).performClick()
        val admins = ImSession.startedActivity(GroupAdminActivity::class.java)
        val list = admins.requireViewById<RecyclerView>(R.id.list)

        admins.requireViewById<View>(R.id.addMember).performClick()
        // Idling lets the list refresh, so that row 0 exists for the menu tap.
        ImSession.idle()
        list.row(0).requireViewById<View>(R.id.menu).performClick()
        // The add counts as done once the peer's roleLevel reads 60; this is polled rather than
        // asserted because the change arrives later.
        ImSession.idleUntil { peer().roleLevel == 60 }

        // The same row's menu now asks for confirmation in a CommonDialog, and confirming brings
        // the peer back to roleLevel 20.
        list.row(0).requireViewById<View>(R.id.menu).performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).mainView.confirm.performClick()
        ImSession.idleUntil { peer().roleLevel == 20 }

        ARouter.getInstance().build("/main/PersonDetailActivity").withString("Id", ImSession.PEER)
            .withString("group_id", ImSession.OFFICIAL_GROUP).navigation(RuntimeEnvironment.getApplication())
        val detail = ImSession.startedActivity(PersonDetailActivity::class.java)
        detail.requireViewById<View>(R.id.mute).performClick()
        // The tap goes to the parent of the "1天" label, which is the row that holds it, not to the
        // text itself.
        val mute = ImSession.startedActivity(SetMuteActivity::class.java)
        (mute.window.decorView.withText("1天")!!.parent as View).performClick()
        mute.requireViewById<View>(R.id.submit).performClick()
        ImSession.idle()
        // Example: a one-day mute made at time t gives a muteEndTime of about t + 86,400,000 ms.
        // The check allows 60,000 ms for the time between the tap and the assertion.
        val day = 24 * 3600 * 1000L
        assertTrue(peer().muteEndTime > System.currentTimeMillis() + day - 60_000)
        assertEquals(true, mute.isFinishing)

        // Mutes the whole group directly through the SDK, without using the settings screen.
        sdk<String> { OpenIMClient.getInstance().groupManager.changeGroupMute(it, ImSession.OFFICIAL_GROUP, true) }
        // Set from the service's callback, which can run on a later looper pass, so it is polled
        // below.
        var answer: Pair<String, Int>? = null
        val service = ARouter.getInstance().build("/app/service/groupMute").navigation() as GroupMuteService
        service.query(chat, object : GroupMuteService.Callback {
            override fun onSuccess(groupId: String, muteAll: Int) {
                answer = groupId to muteAll
            }

            override fun onError(message: String) = Unit
        })
        ImSession.idleUntil { answer != null }
        // With the whole group muted, the service reports the group id together with
        // GroupMutePolicy.MEMBERS.
        assertEquals(ImSession.OFFICIAL_GROUP to GroupMutePolicy.MEMBERS, answer)
    }
}
