/*
 * Routed screen that shows the withdraw record list from MineSubPageViewModel, starting one load
 * when composed and finishing the activity on back.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/mine/incomeRecords")
class IncomeRecordsActivity : BaseActivity() {

    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // Starts from an empty MineListUiState until the LiveData emits; the later fallback covers
        // a null value.
        val state = viewModel.withdrawRecordList.observeAsState(MineListUiState())
        // The Unit key means the load runs once when this content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.loadWithdrawRecords()
        }
        IncomeRecordsScreen(
            state = state.value ?: MineListUiState(),
            onBack = ::finish,
        )
    }
}
