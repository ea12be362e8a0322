/*
 * Shows exchangeable contribution records by observing inviteRecords on MineSubPageViewModel,
 * which uses ContributionRecordsUiState. Resume and reload fetch through loadInviteRecords, and
 * load-more passes true to it.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/mine/exchangeableContributionRecords")
class ExchangeableContributionRecordsActivity : BaseActivity() {

    private val viewModel: MineSubPageViewModel by viewModels()



    @Composable
    override fun ContentView() {

        // A default ContributionRecordsUiState is rendered until inviteRecords first emits.
        val state by viewModel.inviteRecords.observeAsState(ContributionRecordsUiState())

        ExchangeableContributionRecordsScreenInvoke(
                state = state,
                onBackClick = { finish() },
                onReload = ::refreshRecords,
                onLoadMore = ::enableRefreshing
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads whenever the activity comes back to the
        // foreground.
        viewModel.loadInviteRecords()
    }

    private fun refreshRecords(): Unit {
        viewModel.loadInviteRecords()

    }

    private fun enableRefreshing(): Unit {
        // Passing true separates this load-more path from refreshRecords, which calls
        // loadInviteRecords with no argument.
        viewModel.loadInviteRecords(true)
    }
}
