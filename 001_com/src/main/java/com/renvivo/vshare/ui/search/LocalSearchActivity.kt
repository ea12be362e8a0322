/*
 * Hosts the local search screen at /app/local/search. Routed extras become a location for
 * LocalSearchViewModel, and each screen callback calls a view model method. A tapped item opens
 * the login route when the user token is empty. Otherwise it goes to openService, which hands
 * promotion responses to PromotionJumper or shows an alert.
 */
package com.renvivo.vshare.ui.search

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import app.syvora.model.SyvoRaLocationParams
import app.util.JumpUtils
import app.util.PromotionJumper
import kotlin.jvm.JvmField

@Route(path = "/app/local/search")
class LocalSearchActivity : BaseActivity() {

    val viewModel by viewModels<LocalSearchViewModel>()

    /**
     * Filled from the "cityCode" extra; stays empty when the route omits it.
     */
    @Autowired @JvmField
    var cityCode: String = ""

    @Autowired @JvmField
    var adCode: String = ""

    @Autowired @JvmField
    var cityName: String = ""

    /**
     * Stays 0.0 when no coordinate is routed.
     */
    @Autowired @JvmField
    var latitude: Double = 0.0

    @Autowired @JvmField
    var longitude: Double = 0.0

    /**
     * Null unless hasLocation holds, so the view model gets either the routed location or nothing.
     */
    fun getLocationParams() = SyvoRaLocationParams(
        cityCode = cityCode,
        cityName = cityName,
        latitude = latitude,
        longitude = longitude,
        adCode = adCode,
    ).takeIf { it.hasLocation }

    @Composable
    override fun ContentView() {
        // ContentView runs again on every recomposition, so setLocation is called again whenever
        // uiState or the token changes.
        viewModel.setLocation(getLocationParams())

        val uiState by viewModel.uiState.observeAsState(LocalSearchUiState())
        // A missing or not-yet-emitted token becomes "", which is treated as logged out.
        val uiUserInfo = AppHelper.getAppViewModel().userToken.observeAsState("").value.orEmpty()
        // Resolved here so the onEmpty callback shows an already resolved string.
        val jumpUnavailable = getString(R.string.v12_home_jump_unavailable)

        LocalSearchScreen(
            uiState = uiState,
            onBack = ::finish,
            onSearch = viewModel::search,
            onCategoryClick = viewModel::selectCategory,
            onLoadMore = viewModel::loadNextPage,
            onRetry = { viewModel.search(uiState.keyword) },
            onClearHistory = viewModel::clearHistory,
            onItemClick = { service ->
                // Without user info the user has to log in first
                if (uiUserInfo.isEmpty()) JumpUtils.jump("/app/login", context = this)
                else viewModel.openService(
                    service = service,
                    onPromotionJump = { response -> PromotionJumper.handlePromotionResponse(response, this) },
                    onEmpty = { showAlertIfNotEmpty(jumpUnavailable) },
                )
            },
        )
    }
}
