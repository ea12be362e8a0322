package com.renvivo.vshare.ui.login

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/login/inviteBind")
class InviteBindActivity : BaseActivity() {

    private val viewModel: InviteBindViewModel by viewModels()

    @JvmField
    @Autowired(name = "fromLogin")
    var fromLogin: Boolean = false

    @Composable
    override fun ContentView() {
        InviteBindEntry(
            viewModel = viewModel,
            onBack = { finish() },
            onBindFinished = ::finishInviteFlow,
            onViewPaired = ::recordAndFinish
        )
    }

    private fun recordAndFinish() {
        // Only the view-paired path updates the shared timestamp.
        AppHelper.getEventViewModel().timestamp.value = System.currentTimeMillis()
        goBack()
    }

    private fun finishInviteFlow() {
        goBack()
    }

    private fun goBack() {
        // When entered from login, leave through finishLogin rather than a plain finish.
        if (fromLogin) {
            finishLogin()
        } else {
            finish()
        }
    }
}
