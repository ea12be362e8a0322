/*
 * Activity behind the "/app/login/resetPassword" route that shows the password-reset screen. Its
 * title resource and mobile number arrive as injected intent extras. ContentView turns
 * LoginViewModel's LiveData for UI state, reset result and pending SMS code into Compose state and
 * passes it to resetPasswordContent. Sending a code and submitting are both handed back to the
 * view model. The activity closes itself once the view model reports a successful reset.
 */
package com.renvivo.vshare.ui.login

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import kotlin.jvm.JvmField

@Route(path = "/app/login/resetPassword")
class ResetPasswordActivity : BaseActivity() {

    private val viewModel by viewModels<LoginViewModel>()

    /**
     * Defaults to the reset-password string, so callers only pass this to reuse the screen under
     * another title resource ID.
     */
    @Autowired(name = "titleRes")
    @JvmField
    var titleRes: Int = R.string.login_reset_password

    @Autowired(name = "mobile")
    @JvmField
    var mobile: String = ""

    @Composable
    override fun ContentView() {
        // The initial LoginUiState() is shown until the LiveData emits its first value.
        val state by viewModel.uiState.observeAsState(LoginUiState())
        val resetSuccess by viewModel.resetSuccess.observeAsState(false)
        // This stays null until some code has been sent, so no countdown is shown at first.
        val smsCodePending by viewModel.smsCodeSent.observeAsState()
        resetPasswordContent(
            title = stringResource(id = titleRes),
            mobile = mobile,
            loading = state.loading,
            // Only a code sent for the reset-password scene drives the countdown here
            codeCountdownExpiresAt = smsCodePending.takeIf { it?.scene == "reset_password" }?.sentAt,
            onBack = ::finish,
            onSendCode = { viewModel.sendSmsCode(it, "reset_password") },
            onSubmit = viewModel::resetPassword,
        )
        // Any message in the current UI state is surfaced through the base activity's message
        // effect.
        ShowMessageEffect(state.message)

        // Keyed on resetSuccess, so the effect reruns only when the value changes. The initial
        // false does nothing, and the first true closes the screen.
        LaunchedEffect(resetSuccess) {
            if (resetSuccess) {
                finish()
            }
        }
    }
}
