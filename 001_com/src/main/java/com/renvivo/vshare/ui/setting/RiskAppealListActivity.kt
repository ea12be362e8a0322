/*
 * Lists risk appeals at the "/app/appealList" route and opens a detail screen for a tapped item.
 * The composable observes the view model's appealList LiveData, loads once when it first enters
 * composition, and reloads on refresh through the same call. Navigation passes the tapped item
 * under the "appeal" key, which the detail activity reads back.
 */
package com.renvivo.vshare.ui.setting

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.data.model.risk.RiskAppealItem
import app.util.JumpUtils

/**
 * 申诉列表页
 */
@Route(path = "/app/appealList")
class RiskAppealListActivity : BaseActivity() {

    /**
     * Scoped to the activity, so loaded list state survives configuration changes.
     */
    private val viewModel: RiskAppealViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // Until the LiveData emits, the screen renders a default-constructed
        // RiskAppealListUiState.
        val uiState by viewModel.appealList.observeAsState(RiskAppealListUiState())

        // 首次加载
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this runs once per entry into composition and not on every
            // recomposition.
            viewModel.loadAppeals()
        }

        RiskAppealListScreenDirect(
            state = uiState,
            onBackClick = { finish() },
            onRefresh = { viewModel.loadAppeals() },
            onAppealClick = { appeal -> navigateToDetail(appeal) }
        )
    }

    /**
     * 导航到详情页
     */
    private fun navigateToDetail(appeal: RiskAppealItem) {
        // The target path and "appeal" key must match the @Route path and @Autowired name on
        // RiskAppealDetailActivity.
        JumpUtils.jump(
            target = "/app/appealDetail",
            arrayOf("appeal" to appeal),
            context = this
        )
    }
}
