/*
 * Robolectric test of deleting the account from settings: the settings screen starts the delete
 * page, the test launches that intent itself, presses the button and then the dialog's confirm,
 * and finally checks that the session is gone, the stored token is an empty string and the last
 * activity started is the login screen.
 */
package com.renvivo.vshare.screens

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.login.LoginActivity
import com.renvivo.vshare.ui.setting.DeleteAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import store.MmkvStore

/** Settings → delete account: after the confirm the session is dropped and the login screen opens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class DeleteAccountJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun deleteAccountDropsTheSession() {
        prepareApp()
        signIn()
        val settings = openRoute("/app/settings")
        compose.onNodeWithText("注销账号").performClick()
        // The started activity is only recorded as an intent, so the test closes settings and
        // launches the page itself.
        val page = compose.awaitStartedActivity("the delete account page to start")
        assertEquals(DeleteAccountActivity::class.java.name, page.component?.className)
        settings.close()
        ActivityScenario.launch<Activity>(page)

        // The page's title and its button both read so; the button comes last, then the dialog's confirm.
        compose.onAllNodesWithText("注销账号").onLast().performClick()
        compose.awaitText("确定要注销当前账号吗？")
        // While the dialog shows, its confirm is the last node reading 注销账号.
        compose.onAllNodesWithText("注销账号").onLast().performClick()
        compose.waitForIdle()

        assertFalse(AppHelper.getAppViewModel().isLoggedIn())
        assertEquals("", MmkvStore.getString("user_token"))
        // Collects every activity started since; the last must be the login screen.
        val started = generateSequence { nextStartedActivity() }.map { it.component?.className }.toList()
        assertEquals(LoginActivity::class.java.name, started.lastOrNull())
    }
}
