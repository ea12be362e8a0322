/*
 * Shows withdrawal records for the wallet named by the "walletKind" extra, drawing
 * WithdrawRecordsScreen from the view model's withdrawState while polling runs between onStart and
 * onStop. A WeChat confirm query in the state goes to WechatHelper, and the needsReload flag then
 * moves the reload to onResume unless an open-result event clears it first.
 */
package com.renvivo.vshare.ui.mine

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import app.share.WechatHelper

@Route(path = "/app/mine/withdrawRecords")
class WithdrawRecordsActivity : BaseActivity() {
    private val viewModel: MineSubPageViewModel by viewModels()
    /**
     * Set from the result of WechatHelper.confirmReceipt; when true, the next onResume reloads the
     * records once and clears it.
     */
    private var needsReload = false

    @Composable
    override fun ContentView() {
        val uiState by viewModel.withdrawState.observeAsState(WithdrawRecordsUiState())

        LaunchedEffect(Unit) {
            // Any extra other than "red_packet", including a missing one, selects the cash wallet.
            viewModel.loadSelectedWithdrawRecords(
                when (intent.getStringExtra("walletKind")) {
                    "red_packet" -> WithdrawWallet.RED_PACKET
                    else -> WithdrawWallet.CASH
                },
            )
        }

        // Keyed on the message, so recomposition does not show the same text again, and a blank
        // message shows nothing.
        LaunchedEffect(uiState.message) {
            if (uiState.message.isNotBlank()) {
                showAlertIfNotEmpty(uiState.message)
            }
        }

        LaunchedEffect(uiState.wechatConfirmQuery) {
            if (uiState.wechatConfirmQuery.isNotBlank()) {
                needsReload = WechatHelper.confirmReceipt(uiState.wechatConfirmQuery)
                viewModel.resetWithdrawRecordState()
                // When confirmReceipt returns false, the records reload at once instead of waiting
                // for onResume.
                if (!needsReload) {
                    viewModel.loadSelectedWithdrawRecords()
                }
            }
        }

        WithdrawRecordsScreen(
            state = uiState,
            onWalletSelected = viewModel::switchWithdrawWallet,
            onConfirmWechat = viewModel::confirmWechatWithdrawRecord,
            onLoadMore = viewModel::refreshWithdrawRecords,
            onRefresh = { viewModel.loadSelectedWithdrawRecords() },
            onBack = ::finish,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppHelper.eventViewModel.openResultEvent.observe(this) {
            handleWalletUpdate(it)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.startWithdrawPolling()
    }

    override fun onStop() {
        viewModel.stopWithdrawPolling()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            needsReload = false
            viewModel.loadSelectedWithdrawRecords()
        }
    }

    /**
     * The event value is ignored, and clearing needsReload stops onResume from reloading, so only
     * the view model's pending WeChat record refresh runs.
     */
    private fun handleWalletUpdate(from: Boolean?) {
        needsReload = false
        viewModel.refreshWechatRecordStatusIfPending()
    }
}
