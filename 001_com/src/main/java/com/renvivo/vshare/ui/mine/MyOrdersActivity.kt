/*
 * Shows the user's order list with one tab per platform. The selected tab key starts at "pdd" and
 * survives recreation. Each change of the tab makes the view model load that platform's orders.
 * The screen draws whatever state the view model's LiveData last held.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/mine/orders")
class MyOrdersActivity : BaseActivity() {
    private val viewModel: MyOrdersViewModel by viewModels()

    @Composable
    override fun ContentView() {
        val uiState by viewModel.uiState.observeAsState(OrderListUiState())
        var selectedTab by rememberSaveable { mutableStateOf("pdd") }

        // Reload whenever the selected platform tab changes
        LaunchedEffect(selectedTab) {
            viewModel.loadOrders(selectedTab)
        }

        // Tapping a tab only updates selectedTab, and that change triggers the reload effect.
        // Retry calls loadOrders directly, because the effect would not run again for an unchanged
        // key.
        MyOrdersScreen(
            state = uiState,
            selectedKey = selectedTab,
            onSelect = { selectedTab = it.key },
            onBack = ::finish,
            onRetry = { viewModel.loadOrders(selectedTab) },
        )
    }
}
