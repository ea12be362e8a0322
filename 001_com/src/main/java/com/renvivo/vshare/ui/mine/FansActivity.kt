package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/mine/fans")
/** Shows the fans page and loads it when first composed. */
class FansActivity : BaseActivity() {
    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // FansUiState() is shown until the LiveData first emits.
        val uiState by viewModel.fansPage.observeAsState(FansUiState())
        // Keyed on Unit, so the load runs once when this content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { viewModel.loadFansPage() }
        FansScreen(
            page = uiState,
            onBackClick = { finish() },
            onSortSelected = viewModel::loadFansPage
        )
    }
}
