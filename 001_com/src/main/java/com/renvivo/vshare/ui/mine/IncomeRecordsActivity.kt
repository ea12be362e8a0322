package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

/**
 * Keyed on Unit, so the load runs once each time ContentView enters composition, not on every
 * recomposition.
 */
@Route(path = "/app/mine/incomeRecords")
class IncomeRecordsActivity : BaseActivity() {

    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // Observes the record list; the screen itself is given a fresh default state
        viewModel.withdrawRecordListData.observeAsState(MineListUiState())
        LaunchedEffect(Unit) {
            viewModel.loadWithdrawRecordList()
        }
        renderIncomeRecordsScreen(
            uiState = MineListUiState(),
            onBack = ::finish,
        )
    }
}
