/*
 * Activity behind the "/app/login/sms" route that shows the shared login screen in SMS mode. It
 * backs that screen with its own LoginViewModel. The back action finishes the activity, and the
 * WeChat option calls WechatHelper.requestLogin.
 */
package com.renvivo.vshare.ui.login

import app.share.WechatHelper
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/login/sms")
class SmsLoginActivity : BaseActivity() {

    private val viewModel by viewModels<LoginViewModel>()

    @Composable
    override fun ContentView() {
        // After login, navigation is handed to navigate.
        LoginRoute(
            viewModel = viewModel,
            mode = LoginMode.Sms,
            onBack = ::finish,
            onNavigate = this::navigate,
            onWechatLogin = { WechatHelper.requestLogin() },
        )
    }
}
