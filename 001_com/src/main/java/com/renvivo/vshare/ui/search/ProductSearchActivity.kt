/*
 * Hosts the product search screen: its state comes from the view model, and each user action is
 * passed back to the view model as a callback. ARouter fills the route arguments, which seed the
 * first search, and the session id is forwarded to the detail page. A product tapped while logged
 * out is kept in remembered state and opened once the observed token becomes non-empty. When the
 * pdd auth call succeeds, jumpPending is set so that onResume retries the pdd search.
 */
package com.renvivo.vshare.ui.search

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.app.common.risk.RiskMobileWhitelist
import app.util.JumpUtils
import kotlin.jvm.JvmField

/**
 * 商品搜索页
 */
@Route(path = "/app/product/search")
class ProductSearchActivity : BaseActivity() {

    private val viewModel: ProductSearchViewModel by viewModels()
    /**
     * Set only by handleJump when the auth call returns true, then read and cleared in onResume.
     */
    private var jumpPending = false

    @Autowired
    @JvmField
    var initialKeyword: String = ""

    @Autowired
    @JvmField
    var initialPlatform: String = ""

    // 透传给商品详情页
    @Autowired(name = "onboardingTaskSessionId")
    @JvmField
    var onboardingTaskSessionId: String = ""

    @Composable
    override fun ContentView() {
        val uiState by viewModel.uiState.observeAsState(ProductSearchUiState())
        val token = AppHelper.appViewModel.userToken.observeAsState("").value.orEmpty()
        val platform = AppHelper.appViewModel.userMobile.observeAsState("").value.orEmpty()
        val pendingProduct = remember { mutableStateOf<ProductSearchItemUi?>(null) }

        // 进入页面时按初始关键词和平台加载
        LaunchedEffect(initialKeyword, initialPlatform) {
            viewModel.performInitialSearch(initialKeyword, initialPlatform)
        }

        LaunchedEffect(token) {
            // 登录完成后继续打开之前待跳转的商品详情
            if (token.isNotEmpty()) {
                // Cleared before opening, so a later token change cannot open the same product a
                // second time.
                pendingProduct.value?.let {
                    pendingProduct.value = null
                    openGoodsDetail(it)
                }
            }
        }

        fun onSearch() {
            // Searches with the keyword currently held in uiState, not the initial one.
            viewModel.search(uiState.keyword)
        }

        fun handleJump() {
            val auth = uiState.pddAuth
            // If there is no auth data or the call returns false, the alert below is shown
            // instead.
            if (auth != null && nativeLoadPddAuthUrl(auth, this)) {
                jumpPending = true
                return
            }
            showAlertIfNotEmpty(getString(R.string.v12_home_jump_unavailable))
        }

        fun onProductClick(product: ProductSearchItemUi) {
            // 没有登录态时先触发登录，登录后再回到详情页。
            if (token.isEmpty()) {
                pendingProduct.value = product
                JumpUtils.jump("/app/login", context = this)
            } else {
                openGoodsDetail(product)
            }
        }

        // For example, a non-empty token with a whitelisted number gives false.
        val showLoginPlugin = token.isNotEmpty() &&
            !RiskMobileWhitelist.isWhitelisted(platform)

        showProductSearchScreen(
            uiState = uiState,
            keyword = initialKeyword,
            onBack = ::finish,
            onSearch = viewModel::search,
            onSwitchPlatform = viewModel::switchPlatform,
            onChangeSort = viewModel::changeSort,
            onLoadMore = viewModel::loadMore,
            onSubmitSearch = ::onSearch,
            onClearSearchHistory = viewModel::clearSearchHistory,
            onJump = ::handleJump,
            onProductClick = ::onProductClick,
            showProductPage = showLoginPlugin
        )
    }

    override fun onResume() {
        super.onResume()
        // 外部跳转返回后重新加载
        if (jumpPending) {
            jumpPending = false
            viewModel.retryPddSearch()
        }
    }

    /**
     * 打开商品详情
     */
    private fun openGoodsDetail(item: ProductSearchItemUi) {
        JumpUtils.jump(
            "/app/goods/detail",
            arrayOf("goodsId" to item.goodsId, "platform" to item.platform, "platformGoodsId" to item.platformGoodsId, "goodsSign" to item.goodsSign, "onboardingTaskSessionId" to onboardingTaskSessionId),
            context = this
        )
    }
}
