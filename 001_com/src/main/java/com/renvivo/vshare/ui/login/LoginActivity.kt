package com.renvivo.vshare.ui.login

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import quicklogin.QuickLoginHelper

@Route(path = "/app/login")
class LoginActivity : BaseActivity() {

    private val viewModel: LoginViewModel by viewModels()
    private var pendingFinish = false

    @Composable
    override fun ContentView() {
        updateLoginScreen(viewModel = viewModel, context = this, this::navigate)
    }

    override fun onPause() {
        // Quick login is covering this screen; check again once it resumes
        if (QuickLoginHelper.isQuickLoginShowing) {
            // Only pauses while quick login is showing arm the check; other pauses never close
            // this screen.
            pendingFinish = true
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (pendingFinish) {
            // Cleared first so each such pause leads to at most one check.
            pendingFinish = false
            // Close this screen when the quick login overlay has taken over
            if (QuickLoginHelper.hasShowingPreOverlay()) {
                finish()
            }
        }
    }
}
