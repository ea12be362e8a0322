package com.renvivo.vshare.im

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.R
import io.openim.android.ouiconversation.ui.fragment.ConversationListFragment
import io.openim.android.sdk.internal.ImService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** After login the IM session connects; the conversation list shows each chat with its unread count. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class MessageTabJobTest {

    @Test
    fun loginConnectsAndListsConversationsWithUnreadCounts() {
        val me = ImSession.login()
        ImService.get().adminSend(ImSession.PEER, me, null, "在吗", null, null)
        ImSession.idle()

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ConversationListFragment()).commitNow()
        ImSession.idle()

        val list = host.requireViewById<RecyclerView>(R.id.recyclerView)
        val rows = (0 until list.adapter!!.itemCount).map { list.row(it) }
        val names = rows.map { it.requireViewById<TextView>(R.id.nickName).text.toString() }
        assertTrue(names.containsAll(listOf("小助手", "官方交流群")))
        val badges = rows.map { it.requireViewById<TextView>(R.id.badge) }
        assertEquals(View.VISIBLE, badges[names.indexOf("小助手")].visibility)
        // The tab's badge is the total of the rows' unread counts.
        val shown = badges.filter { it.visibility == View.VISIBLE }.sumOf { it.text.toString().toInt() }
        assertEquals(shown, AppHelper.getAppViewModel().badgeCount.value)
    }
}
