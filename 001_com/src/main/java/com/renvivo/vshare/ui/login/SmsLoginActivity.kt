package com.renvivo.vshare.ui.login

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/login/sms")
class SmsLoginActivity : BaseActivity() {

    /**
     * Scoped to this activity, so login state survives configuration changes.
     */
    private val viewModel by viewModels<LoginViewModel>()

    @Composable
    override fun ContentView() {
        // After login, navigation is handed to handleLoginNavigation.
        LoginRoute(
            viewModel = viewModel,
            mode = LoginMode.Sms,
            onBack = ::finish,
            onNavigate = this::handleLoginNavigation,
        )
    }
}
