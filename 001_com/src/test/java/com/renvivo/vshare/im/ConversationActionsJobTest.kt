/*
 * Opens the home screen after prepareApp, with a logged-in IM session holding one peer message,
 * and finds the conversation list through openConversationList. It then drives the long-press
 * dialog: pin moves a conversation to the top, mute brings the app badge count to 0, cancel closes
 * the dialog, and delete removes the row.
 */
package com.renvivo.vshare.im

import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.testing.ShadowMMKV
import io.openim.android.ouiconversation.R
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

        // use closes the home screen when the block ends, including when an assert throws.
        openRoute("/app/home").use { main ->
            val list = compose.openConversationList(main)
            // Names of every row, read in adapter order.
            fun names() = (0 until list.adapter!!.itemCount).map {
                list.row(it).requireViewById<TextView>(R.id.nickName).text.toString()
            }
            fun act(name: String, action: Int) {
                // Rows are looked up by name on each action, because pinning and deleting change
                // positions.
                list.row(names().indexOf(name)).performLongClick()
                ShadowDialog.getLatestDialog().requireViewById<TextView>(action).performClick()
                ImSession.idle()
            }
            // Before any action, 小助手 is the top row.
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
