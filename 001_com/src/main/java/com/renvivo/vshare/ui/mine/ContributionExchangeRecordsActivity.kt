/*
 * Shows the contribution exchange records list at the route the exchange page's record button
 * jumps to. The activity observes exchangeRecords, starting from an empty MineListUiState, and
 * loads it once. It then hands the state, finish and a reload-as-retry to
 * ContributionExchangeRecordsScreen.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/mine/contributionExchangeRecords")
class ContributionExchangeRecordsActivity : BaseActivity() {
    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        val uiState by viewModel.exchangeRecords.observeAsState(MineListUiState())
        LaunchedEffect(Unit) { viewModel.loadExchangeRecords() }
        ContributionExchangeRecordsScreen(uiState, { finish() }, viewModel::loadExchangeRecords)
    }
}
