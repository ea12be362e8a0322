/*
 * Hosts the password-mode login screen. It keeps one activity-scoped LoginViewModel and hands it
 * to LoginRoute, which finishes the activity on back and passes any route it requests to navigate.
 */
package com.renvivo.vshare.ui.login

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/login/account")
class AccountLoginActivity : BaseActivity() {

    private val viewModel: LoginViewModel by viewModels()

    @Composable
    override fun ContentView() {
        LoginRoute(
            viewModel = viewModel,
            mode = LoginMode.Password,
            onBack = { finish() },
            onNavigate = { route ->
                navigate(route)
            }
        )
    }
}
