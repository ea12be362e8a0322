/*
 * Binds the appeal form to RiskAppealViewModel. The screen renders the observed appealStatus and
 * forwards submit to submitAppeal. A state whose submitted flag is true makes the activity show a
 * message and close.
 */
package com.renvivo.vshare.ui.setting

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import app.util.JumpUtils

/**
 * Lets the user submit an appeal against account risk controls and open the list of appeals.
 */
@Route(path = "/app/appeal")
class RiskAppealActivity : BaseActivity() {
    private val viewModel: RiskAppealViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // Until appealStatus holds a value, a default RiskAppealFormUiState is rendered.
        val state by viewModel.appealStatus.observeAsState(RiskAppealFormUiState())
        val context = LocalContext.current

        // Keyed on Unit, so loadLatestAppeal runs once when ContentView enters composition rather
        // than on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.loadLatestAppeal()
        }

        // Keyed on submitted, so this reruns only when the flag changes. A blank message falls
        // back to the submit-success string.
        LaunchedEffect(state.submitted) {
            if (state.submitted) {
                showAlertIfNotEmpty(state.message.ifBlank { context.getString(R.string.risk_appeal_submit_success) })
                finish()
            }
        }

        RiskAppealScreen(
            uiState = state,
            onBack = { finish() },
            onRecordsClick = { openAppealList(this@RiskAppealActivity) },
            onSubmit = viewModel::submitAppeal,
        )
    }

    private companion object {
        private fun openAppealList(activity: RiskAppealActivity) {
            JumpUtils.jump("/app/appealList", context = activity)
        }
    }
}
