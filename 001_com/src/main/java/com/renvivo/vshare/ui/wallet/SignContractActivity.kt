/*
 * Hosts the Alipay binding screen on top of SignContractViewModel's LiveData state. It loads the
 * contract once, shows each non-blank error as an alert, and passes the screen's callbacks to view
 * model methods. It shows a loading dialog while either ID card side uploads. Once a sign URL
 * arrives, it offers a dialog that opens the URL and closes this activity.
 */
package com.renvivo.vshare.ui.wallet

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.loadingDialog
import app.util.JumpUtils

/**
 * 支付宝绑定页面。
 */
@Route(path = "/app/wallet/alipayBind")
class SignContractActivity : BaseActivity() {

    private val viewModel by viewModels<SignContractViewModel>()

    @Composable
    override fun ContentView() {
        // Until the LiveData emits, a default SignContractUiState is used.
        val uiState by viewModel.uiState.observeAsState(SignContractUiState())
        val context = LocalContext.current

        // The Unit key means the contract loads once when this content enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            viewModel.loadContract()
        }

        fun openPolicyPage() {
            val title = getString(R.string.alipay_bind_tip_policy_title)
            JumpUtils.jump(
                "https://files.example/lhyg_zy.html",
                title = title,
                context = context
            )
        }

        // The error text is the key, so the alert shows again only when the error changes.
        LaunchedEffect(uiState.error) {
            uiState.error?.takeIf(String::isNotBlank)?.showAlertIfNotEmpty()
        }

        AlipayBindScreenEntry(
            uiState = uiState,
            onBack = ::finish,
            onPolicyClick = ::openPolicyPage,
            onConfirmed = viewModel::requestSignUrl,
            onFrontPhotoPicked = viewModel::uploadFrontIdCard,
            onBackPhotoPicked = viewModel::uploadBackIdCard,
        )

        if (uiState.idCardFrontUploading || uiState.idCardBackUploading)  {
            loadingDialog(message = stringResource(R.string.alipay_bind_photo_uploading))
        }

        if (uiState.signUrl.isNotBlank()) {
            fun openBindPage() {
                // Read before clearMessage, so the jump uses the URL this dialog was shown for.
                val signUrl = uiState.signUrl
                viewModel.clearMessage()
                JumpUtils.jump(
                    signUrl,
                    title = getString(R.string.alipay_bind_title),
                    context = context
                )
                // Finishing after the jump means going back does not return to this page.
                finish()
            }
            OnlineSignDialogEntry(
                onAction = ::openBindPage,
            )
        }
    }
}
