/*
 * Shows the system message list by collecting the view model's LiveData state into a composable
 * and routing user actions back to the view model. Tapping a message jumps to the detail route
 * with its id, title and publish time. The view model loads once when it is created, so this
 * activity only asks for a reload on later resumes.
 */
package com.renvivo.vshare.ui.message

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.util.JumpUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/message/system")
class SystemMessageListActivity : BaseActivity() {
    private val viewModel: SystemMessageListViewModel by viewModels()
    /**
     * Stays false until the first onResume so that the load started in the view model's init is
     * not repeated.
     */
    private var hasResumed = false

    @Composable
    override fun ContentView() {
        // The initial value is used until LiveData emits its first value.
        val uiState by viewModel.uiState.observeAsState(initial = SystemMessageListUiState())

        systemMessageListScreen(
            state = uiState,
            onBack = { finish() },
            onRetry = viewModel::refresh,
            onLoadMore = viewModel::loadMore,
            onMessageClick = { item ->
                JumpUtils.jump(
                    "/app/message/detail",
                    arrayOf("messageId" to item.id, "messageTitle" to item.title, "messagePublishTime" to item.publishTime),
                    context = this
                )
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Reload the list when returning to this screen, but not on the first resume
        if (hasResumed) {
            viewModel.refresh()
        }
        hasResumed = true
    }
}
