package com.renvivo.vshare.ui.checkin

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

/**
 * 打卡奖励明细页面。
 */
@Route(path = "/app/checkIn/rewardRecord")
class CheckInRewardRecordActivity : BaseActivity() {

    /**
     * Activity-scoped, so the loaded pages survive configuration changes.
     */
    private val viewModel: CheckInRewardRecordViewModel by viewModels()

    @Composable
    override fun ContentView() {
        val state by viewModel.pageState.observeAsState(CheckInRewardRecordState())

        // Runs once each time the content enters composition. A recreated activity calls refresh
        // again, which returns early while a load is in flight.
        LaunchedEffect(Unit) {
            viewModel.refresh()
        }

        CheckInRewardRecordScreenEntry(
            state = state,
            onBackClick = { finish() },
            onCloseClick = { finish() },
            onLoadMore = viewModel::loadMore
        )
    }
}
