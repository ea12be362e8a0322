/*
 * Signs in a first user only to read that user's invite code, then signs in a second user so that
 * the kept session is the one that binds. It opens the invite-bind route with the same extra the
 * login passes, types the code and confirms. The test passes when the app asks to start the main
 * screen and the server reports the binding for the second user.
 */
package com.renvivo.vshare.screens

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A new user, sent to the invite page by the login, binds an inviter by invite code and lands on the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class InviteBindJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun newUserBindsInviterByCode() {
        prepareApp()
        val api = ApiServiceProvider.getApiService()
        signIn("13700005555")
        // The token kept here is the first user's, so the code returned is the one the second user
        // will bind to.
        val inviterCode = runBlocking { api.getInviteInfo().inviteCode }
        // Replaces the kept mobile, user id and token, so the page and the final check act as this
        // user.
        signIn("13700006666")

        // The login opens this page the same way (LoginRouter): with fromLogin=true.
        val postcard = ARouter.getInstance().build("/app/login/inviteBind").withBoolean("fromLogin", true)
        // Fills in the postcard's destination class from the route table; the Intent below needs
        // it.
        LogisticsCenter.completion(postcard)
        ActivityScenario.launch<Activity>(Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras))
        // The page must have exactly one editable node, or onNode fails when the text is typed.
        compose.onNode(hasSetTextAction()).performTextInput(inviterCode)
        compose.onNodeWithText("确认绑定").performClick()

        // Only the intent the app asked to start is read; the main screen itself is never
        // launched.
        val opened = compose.awaitStartedActivity("the main screen to start").component?.className
        assertEquals(MainActivity::class.java.name, opened)
        // The invite info is read again with the second user's token.
        assertEquals(inviterCode, runBlocking { api.getInviteInfo().inviteBinding.binding?.inviteCode })
    }
}
