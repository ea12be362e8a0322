package com.renvivo.vshare.im

import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.screens.awaitCondition
import com.renvivo.vshare.screens.awaitText
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.R
import io.openim.android.ouiconversation.ui.fragment.ConversationListFragment
import io.openim.android.sdk.internal.ImService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A long press on a conversation row pins it on top, turns its notifications off, or deletes it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class ConversationActionsJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun closeScreens() = ImSession.close()

    @Test
    fun longPressPinsMutesAndDeletesConversations() {
        prepareApp()
        val me = ImSession.login()
        ImService.get().adminSend(ImSession.PEER, me, null, "在吗", null, null)

        openRoute("/app/home").use { main ->
            compose.awaitText("消息")
            compose.onAllNodesWithText("消息").onFirst().performClick()
            var list: RecyclerView? = null
            compose.awaitCondition("the conversation list") {
                main.onActivity { activity ->
                    list = (activity as FragmentActivity).supportFragmentManager.fragments
                        .filterIsInstance<ConversationListFragment>().firstOrNull()?.view?.findViewById(R.id.recyclerView)
                }
                (list?.adapter?.itemCount ?: 0) >= 2
            }
            fun names() = (0 until list!!.adapter!!.itemCount).map {
                list!!.row(it).requireViewById<TextView>(R.id.nickName).text.toString()
            }
            fun act(name: String, action: Int) {
                list!!.row(names().indexOf(name)).performLongClick()
                ShadowDialog.getLatestDialog().requireViewById<TextView>(action).performClick()
                ImSession.idle()
            }
            assertEquals("小助手", names()[0])

            act("官方交流群", R.id.pinAction)
            assertEquals("官方交流群", names()[0])
            act("小助手", R.id.muteAction)
            assertEquals(0, AppHelper.getAppViewModel().badgeCount.value)
            act("小助手", R.id.cancelAction)
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            act("小助手", R.id.deleteAction)
            assertEquals(listOf("官方交流群"), names())
        }
    }
}
