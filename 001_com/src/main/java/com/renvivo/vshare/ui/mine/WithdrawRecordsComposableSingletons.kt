/*
 * Supplies ready-made composable lambdas that render the withdraw-records screen, a single record,
 * the header, one wallet tab and a loading row. All of them use hard-coded sample state and no-op
 * callbacks. Each lambda is created once as a property of the object and can be reused wherever a
 * parameterless composable is expected. The loading-row lambda instead takes a LazyItemScope so it
 * fits a lazy list item.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.payout.WithdrawRecord
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.loadingIndicator

internal object WithdrawRecordsComposableSingletons {
    /**
     * Uses a default-constructed WithdrawRecordsUiState, so the screen shows its empty,
     * constructor-default state.
     */
    val recordsScreenLambda: @Composable () -> Unit = {
        WithdrawRecordsScreen(
            state = WithdrawRecordsUiState(),
            onWalletSelected = { _ -> },
            onConfirmWechat = {},
            onLoadMore = {},
            onRefresh = {},
            onBack = {},
        )
    }

    /**
     * Renders one record with fixed field values. The positional false fills WithdrawRecordItem's
     * second parameter.
     */
    val recordItemLambda: @Composable () -> Unit = {
        WithdrawRecordItem(
            record = WithdrawRecord(
                orderNo = "W202608180001",
                cashAmount = 197,
                walletType = 2,
                withdrawMethod = 1,
                withdrawMethodDesc = "微信零钱",
                transferStatus = 0,
                createTime = "2026-06-09 14:14:57",
            ),
            false,
            onConfirmReceipt = {},
        )
    }

    /**
     * The three records differ in walletType, withdrawMethod and transferStatus, and only some set
     * failReason or createTime, so the list draws these variants side by side.
     */
    val walletListLambda: @Composable () -> Unit = {
        WithdrawRecordsScreen(
            state = WithdrawRecordsUiState(
                totalWithdrawn = 3280,
                items = listOf(
                    WithdrawRecord(cashAmount = 197, walletType = 1, withdrawMethod = 2, withdrawMethodDesc = "支付宝", createTime = "2026-06-09 14:14:57"),
                    WithdrawRecord(cashAmount = 31600, walletType = 2, withdrawMethod = 1, withdrawMethodDesc = "微信零钱", transferStatus = 2, failReason = "成功"),
                    WithdrawRecord(cashAmount = 1200, walletType = 2, withdrawMethod = 1, withdrawMethodDesc = "微信零钱", transferStatus = -1, failReason = "打上断点所打上断点所打上断点所", createTime = "2026-06-09 14:14:57"),
                ),
            ),
            onWalletSelected = {},
            onConfirmWechat = {},
            onLoadMore = {},
            onRefresh = {},
            onBack = {},
        )
    }

    /**
     * Renders only the header, with RED_PACKET preselected and a total of 3280.
     */
    val redPacketWalletLambda: @Composable () -> Unit = {
        WithdrawRecordsHeader(
            state = WithdrawRecordsUiState(
                selectedWallet = WithdrawWallet.RED_PACKET,
                totalWithdrawn = 3280,
            ),
            onWalletSelected = { _ -> },
        )
    }

    /**
     * The label comes from a string resource, so this lambda must run inside a composition that
     * has resources available.
     */
    val redPacketTabLambda: @Composable () -> Unit = {
        WithdrawRecordsWalletTab(
            text = stringResource(R.string.withdraw_records_tab_red_packet),
            selected = true,
            onClick = {},
        )
    }

    /**
     * Full width plus 16 dp of vertical padding keeps the centred indicator in its own row.
     */
    val loadingItemLambda: @Composable (LazyItemScope) -> Unit = {
        androidx.compose.foundation.layout.Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            contentAlignment = androidx.compose.ui.Alignment.Center,
        ) {
            loadingIndicator()
        }
    }
}
