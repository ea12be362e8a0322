/*
 * Shows contribution records in a Compose screen backed by MineSubPageViewModel. The screen
 * observes contributionRecords, and tab selection, pull refresh, load-more and every resume all
 * call loadContributionRecords with different arguments.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/mine/contributionRecords")
class ContributionRecordsActivity : BaseActivity() {

    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // A default ContributionRecordsUiState is rendered until contributionRecords first emits.
        val state by viewModel.contributionRecords.observeAsState(ContributionRecordsUiState())
        ContributionRecordsScreen(
            state = state,
            selectedType = state.selectedType,
            pageSize = state.overview?.pendingContribution ?: 0,
            onTabSelected = { type -> viewModel.loadContributionRecords(type) },
            onBackClick = { finish() },
            onRefresh = ::refreshRecords,
            onLoadMore = ::enableRefreshing
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the records reload after returning from another screen.
        viewModel.loadContributionRecords()
    }

    /**
     * Refresh calls the same method with its default arguments, while load-more passes loadMore =
     * true.
     */
    private fun refreshRecords(): Unit {
        viewModel.loadContributionRecords()

    }

    private fun enableRefreshing(): Unit {
        // Loads the next page of the selected type.
        viewModel.loadContributionRecords(loadMore = true)
    }
}
