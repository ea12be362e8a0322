/*
 * Shows a team contribution count and its details for a routed date, reloading on each resume and
 * on the screen's action. The screen reads the view model's LiveData and falls back to zero and an
 * empty list until data arrives.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/mine/todayTeamContribution")
class TodayTeamContributionActivity : BaseActivity() {

    private val viewModel: MineSubPageViewModel by viewModels()

    /**
     * Stays "today" unless routing supplies another value.
     */
    @Autowired
    @JvmField
    var date: String = "today"

    @Composable
    override fun ContentView() {
        val state by viewModel.todayContribution.observeAsState(DailyContributionUiState())

        TodayTeamContributionScreen(
            title = stringResource(getTeamTitleRes(date)),
            count = state.data?.teamContribution ?: 0,
            list = state.data?.teamContributionDetails ?: emptyList(),
            onBack = { finish() },
            isLoading = state.loading,
            actionText = state.message,
            onAction = { viewModel.loadTodayContribution(date) }
        )
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than on creation refreshes the data every time the activity comes
        // back to the foreground.
        viewModel.loadTodayContribution(date)
    }
}
