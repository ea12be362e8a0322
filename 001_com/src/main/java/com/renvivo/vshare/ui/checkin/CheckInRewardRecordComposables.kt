/*
 * Holds ready-made composable lambdas. One is a centered small spinner row meant as a lazy-list
 * item while more records load. The other three render CheckInRewardRecordScreen with fixed
 * states: the default state, two records with an amount, and loading. Each of those three passes
 * no-op back, empty-action and load-more callbacks, so they show layout only and react to no
 * input.
 */
package com.renvivo.vshare.ui.checkin

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CheckInRewardRecordComposables {
    /**
     * Declared with a LazyItemScope receiver so it can be passed directly as item content inside a
     * LazyColumn.
     */
    val loadingMoreItemLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp
            )
        }
    }

    val defaultStateLambda: @Composable () -> Unit = {
        CheckInRewardRecordScreen(
            state = CheckInRewardRecordState(),
            onBack = { },
            onEmptyAction = { },
            onLoadMore = { }
        )
    }

    /**
     * The records and the top amount are hard-coded strings, so this renders a filled list without
     * any data loading.
     */
    val recordListLambda: @Composable () -> Unit = {
        CheckInRewardRecordScreen(
            state = CheckInRewardRecordState(
                amount = "10.00",
                records = listOf(
                    CheckInRewardRecordUi(
                        title = "闲玩管家7天签到2元奖励（Android测试）",
                        time = "2026.08.10 10:08",
                        amount = "10.00",
                        status = "已发放"
                    ),
                    CheckInRewardRecordUi(
                        title = "签到任务奖励",
                        time = "2026.08.03 09:26",
                        amount = "8.00",
                        status = "已发放"
                    )
                )
            ),
            onBack = { },
            onEmptyAction = { },
            onLoadMore = { }
        )
    }

    val loadingStateLambda: @Composable () -> Unit = {
        CheckInRewardRecordScreen(
            state = CheckInRewardRecordState(isLoading = true),
            onBack = { },
            onEmptyAction = { },
            onLoadMore = { }
        )
    }
}
