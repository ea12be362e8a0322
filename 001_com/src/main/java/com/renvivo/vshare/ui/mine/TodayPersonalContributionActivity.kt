package com.renvivo.vshare.ui.mine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import kotlin.jvm.JvmField

/** 今日个人贡献 */
@Route(path = "/app/mine/todayPersonalContribution")
class TodayPersonalContributionActivity : BaseActivity() {

    @Autowired(name = "date")
    @JvmField
    var date: String = "today"

    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // With no data yet, hasLoaded is false and the total shows 0.
        val contributionState by viewModel.todayContribution.observeAsState(DailyContributionUiState())
        showScreen(
            title = stringResource(getTitleResId(date)),
            personalContribution = contributionState.data?.personalContribution ?: 0,
            details = contributionState.data?.personalContributionDetails.orEmpty(),
            onBack = ::finish,
            isLoading = contributionState.loading,
            hasLoaded = contributionState.data != null,
            message = contributionState.message,
            onRetry = { viewModel.loadTodayContribution(date) }
        )
    }

    /**
     * Loading here rather than once at creation refreshes the figures each time the screen returns
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadTodayContribution(date)
    }
}
