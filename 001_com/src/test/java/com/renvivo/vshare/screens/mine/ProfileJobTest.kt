/*
 * Drives the profile editor under Robolectric with native graphics. openProfileEditor signs in
 * with a number of the test's own, opens the mine tab and the editor dialog, and returns the main
 * activity. The avatar test feeds a generated picture through pickAndCrop, saves, and checks the
 * stored image and the mine tab's view model. The nickname test clears the name and expects a
 * refusal toast with save still enabled.
 */
package com.renvivo.vshare.screens.mine

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.renvivo.vshare.screens.awaitCondition
import com.renvivo.vshare.screens.awaitText
import com.renvivo.vshare.screens.dumpUi
import com.renvivo.vshare.screens.pickAndCrop
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.TestBackend
import com.renvivo.vshare.ui.main.MineViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** The mine tab's profile editor: a picked avatar is cropped, uploaded and saved; a refused nickname leaves it ready to save again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// No screen-size qualifier: with one, a text field in a dialog never lets Compose idle under Robolectric.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class ProfileJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** Signs in, opens the mine tab and its profile editor (the edit button beside the nickname); returns the main screen. */
    private fun openProfileEditor(mobile: String): Activity {
        prepareApp()
        signIn(mobile)
        val main = compose.openMineTab()
        // The nickname is read from the backend, so the test waits on and locates the name
        // actually shown rather than a fixed string.
        val nickname = runBlocking { api.getUserProfile() }.nickname
        compose.awaitText(nickname)
        // The edit button is the clickable node beside the nickname that carries no text of its
        // own, which sets it apart from any clickable text sibling.
        compose.onNode(hasClickAction() and hasAnySibling(hasText(nickname)) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
            .performClick()
        compose.awaitText("保存")
        return main
    }

    @Test
    fun pickedAvatarIsCroppedUploadedAndShown() {
        val main = openProfileEditor("13800003003")
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "portrait.png").apply {
            // A 300 by 200 PNG, wider than tall, so the crop has to cut it.
            outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The editor's clickables in order: close, avatar, nickname, save.
        pickAndCrop(main, picture) { compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[1].performClick() }
        // The upload counts as finished once no node shows 头像上传中….
        compose.awaitCondition("the avatar upload", { compose.dumpUi() }) {
            compose.onAllNodes(hasText("头像上传中…")).fetchSemanticsNodes().isEmpty()
        }
        compose.onNodeWithText("保存").performClick()

        // Saving reaches the backend asynchronously, so the profile is polled until its avatar is
        // set.
        compose.awaitCondition("the saved avatar", { compose.dumpUi() }) { runBlocking { api.getUserProfile() }.avatar.isNotBlank() }
        val avatar = runBlocking { api.getUserProfile() }.avatar
        assertTrue(avatar, avatar.startsWith(TestBackend.baseUrl + "vshare-upload/"))
        // The storage stand-in serves the square crop back at that address.
        val stored = URL(avatar).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The square crop of a 300 by 200 picture keeps the shorter side: 200 by 200.
        assertEquals(200, stored.width)
        assertEquals(200, stored.height)
        // The view model comes from the main activity's provider, so it is the same instance the
        // mine tab renders from.
        val mine = ViewModelProvider(main as FragmentActivity)[MineViewModel::class.java]
        compose.awaitCondition("the mine tab's avatar") { mine.uiState.value?.profile?.avatar == avatar }
    }

    @Test
    fun refusedNicknameLeavesTheEditorReadyToSave() {
        openProfileEditor("13800003004")
        // Clearing the only text field in the dialog leaves a nickname of length 0.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextClearance()
        compose.onNodeWithText("保存").performClick()

        // Length 0 falls outside the 1 to 16 range the toast quotes.
        compose.awaitCondition("the refusal") { ShadowToast.getTextOfLatestToast() == "昵称长度需为1-16个字" }
        // Save is enabled again after the refusal.
        compose.onNodeWithText("保存").assertIsEnabled()
    }
}
