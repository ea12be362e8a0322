package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/mine/contributionExchange")
class ContributionExchangeActivity : BaseActivity() {
    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // An empty ExchangeUiState is shown until the LiveData first emits.
        val uiState by viewModel.contributionExchange.observeAsState(ExchangeUiState())
        // Keyed on Unit, so the load runs once when this content enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) { viewModel.loadContributionExchange() }
        contributionExchangeScreenEntry(
            uiState,
            { finish() },
            viewModel::loadContributionExchange,
            viewModel::submitContributionExchange
        )
    }
}
