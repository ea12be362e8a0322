/*
 * Holds all home screen state in one LiveData and moves it through network calls: refresh sets
 * loading flags and clears errors, then requestConfigThenGoods fetches the home config and starts
 * a first-page goods load on both success and failure. Goods are kept per platform key, so
 * loadGoods reads and writes only that platform's tab state. Each callback rereads uiState.value
 * instead of reusing a captured copy, so changes made while a request was in flight are kept.
 */
package com.renvivo.vshare.ui.main

import androidx.lifecycle.MutableLiveData
import app.model.CmsPromotionLinkRequest
import app.model2.GoodsPromotionLinkRequest
import com.renvivo.vshare.ad.AdRuleManager
import com.renvivo.vshare.app.common.ad.AdConfigManager
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import promotion.PromotionLinkResponse

/**
 * 首页 ViewModel：管理首页配置、平台分页商品与 Tab 级别的局部刷新状态。
 */
class HomeViewModel : BaseViewModel() {
    /**
     * Starts from a default HomeUiState, and every reader still falls back to a new one when the
     * value is null.
     */
    val uiState = MutableLiveData(HomeUiState())

    /**
     * 刷新首页配置和当前平台商品，非刷新时只在空白态显示骨架。
     */
    fun refresh(isRefresh: Boolean = false) {
        // Skeleton flags are set only on a non-pull refresh with nothing shown; with isRefresh
        // true both stay false and isRefreshing is set instead.
        val current = uiState.value ?: HomeUiState()
        uiState.value = current.copy(
            isConfigLoading = !isRefresh && !current.hasAnyContent(),
            isGoodsLoading = !isRefresh && current.products.isEmpty(),
            isRefreshing = isRefresh,
            configError = "",
            goodsError = ""
        )
        requestConfigThenGoods(isRefresh)
    }

    /**
     * 加载指定平台商品；reset 时回到第一页，否则加载下一页。
     */
    fun loadGoods(reset: Boolean, platform: String, isRefresh: Boolean = false) {
        val current = uiState.value ?: HomeUiState()
        val currentTab = current.getTabState(platform)
        // Pages start at 1; a tab now on page 2 asks for page 3 when reset is false.
        val page = if (reset) 1 else currentTab.page + 1
        // The full spinner shows only for a reset that is not a pull refresh on an empty tab; any
        // non-reset load sets the load-more flag instead.
        uiState.value = current.putTabState(
            platform,
            currentTab.copy(
                isLoading = reset && !isRefresh && currentTab.products.isEmpty(),
                isLoadingMore = !reset,
                errorMessage = ""
            )
        )
        // A blank platform is sent as null, and each request asks for 20 items; on failure
        // hasLoaded is set so loadGoodsIfEmpty does not retry that tab by itself, and the pull
        // refresh ends.
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().getHomeGoods(
                    platform = platform.takeIf { it.isNotBlank() },
                    page = page,
                    pageSize = 20
                )
            },
            showToast = false,
            onSuccess = { response ->
                val latest = uiState.value ?: HomeUiState()
                uiState.value = latest.mergeTabItems(platform, response, reset)
            },
            onFail = { error ->
                val latest = uiState.value ?: HomeUiState()
                val latestTab = latest.getTabState(platform)
                uiState.value = latest.putTabState(
                    platform,
                    latestTab.copy(
                        hasLoaded = true,
                        isLoading = false,
                        isLoadingMore = false,
                        errorMessage = error.errorMsg
                    )
                ).copy(isRefreshing = false)
            }
        )
    }

    /**
     * 平台尚未加载且不在加载中时才加载该平台商品。
     */
    fun loadGoodsIfEmpty(platform: String) {
        if (platform.isBlank()) return
        val tabState = (uiState.value ?: HomeUiState()).getTabState(platform)
        // A tab that has already loaded, even with an error, or that has a request in flight is
        // skipped.
        if (!tabState.hasLoaded && !tabState.isLoading && !tabState.isLoadingMore) {
            loadGoods(reset = true, platform = platform)
        }
    }

    /**
     * 加载当前选中平台的下一页商品。
     */
    fun loadMoreGoods() {
        val current = uiState.value ?: HomeUiState()
        // Returns while a load is running or when hasMore is false, so repeated end-of-list
        // triggers do not stack requests.
        if (current.isGoodsLoading || current.isLoadingMore || !current.hasMore) return
        loadGoods(reset = false, platform = current.selectedPlatform)
    }

    /**
     * 由 CMS 条目的 jumpType/jumpValue 决定跳转目标。
     */
    fun openCmsItem(
        item: HomeCmsItem,
        onJump: (String) -> Unit,
        onPromotionJump: (PromotionLinkResponse) -> Unit,
        onEmpty: () -> Unit
    ) {
        // Blank items that allow empty jumps are ignored silently, without calling onEmpty.
        if (isItemBlank(item)) return
        // Jump type 4 resolves its target through a promotion-link request keyed by gridId; a
        // missing gridId or a failed request calls onEmpty.
        if (item.jumpType == 4) {
            if (item.gridId.isBlank()) {
                onEmpty()
                return
            }
            launchHttpWithCallback(
                block = {
                    ApiServiceProvider.getApiService().getCmsPromotionLink(
                        CmsPromotionLinkRequest(gridId = item.gridId)
                    )
                },
                showToast = false,
                onSuccess = onPromotionJump,
                onFail = { onEmpty() }
            )
        } else {
            // Other types jump straight to jumpValue, or call onEmpty when it is blank.
            item.jumpValue.takeIf { it.isNotBlank() }?.let(onJump)
                ?: onEmpty()
        }
    }

    /**
     * 请求首页商品的推广链接。
     */
    suspend fun openProduct(product: HomeProductUi): PromotionLinkResponse {
        // Not wrapped in launchHttpWithCallback, so any error from the call reaches the caller;
        // the fixed page and section codes mark the home goods list as the source.
        return ApiServiceProvider.getApiService().getGoodsPromotionLink(
            GoodsPromotionLinkRequest(
                goodsId = product.goodsId,
                pageCode = "HOME",
                sectionCode = "GOODS-LIST"
            )
        )
    }

    /**
     * 加载广告配置并预加载广告；失败时清除广告规则缓存。
     */
    fun preloadAdsAfterLogin() {
        launchHttpWithCallback(
            block = {
                AdConfigManager.run {
                    // Both steps run in one request block, so a failure in either one clears the
                    // ad rule caches.
                    ensureLoadedOnce()
                    checkNetworkFilterAndPreload()
                }
            },
            showToast = false,
            onFail = {
                AdRuleManager.clearCaches()
            }
        )
    }

    /**
     * 重置各平台列表的加载标记并刷新。
     */
    fun resetItemStates() {
        val current = uiState.value ?: HomeUiState()
        // Clearing hasLoaded lets loadGoodsIfEmpty fetch those platforms again when they are next
        // selected, while refresh reloads the selected one.
        val resetContainers = current.productContainers.mapValues { (_, state) ->
            state.copy(hasLoaded = false)
        }
        uiState.value = current.copy(productContainers = resetContainers)
        refresh(isRefresh = true)
    }

    /**
     * On success the user's selection is kept, with config.pickTitle() used only when none is set;
     * on failure goods still load for the old selection, so a config error does not leave the list
     * empty.
     */
    fun requestConfigThenGoods(isRefresh: Boolean) {
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getHomeConfig() },
            showToast = false,
            onSuccess = { config ->
                val current = uiState.value ?: HomeUiState()
                val selected = current.selectedPlatform.ifBlank { config.pickTitle() }
                uiState.value = current.buildUiState(config, selected)
                loadGoods(reset = true, platform = selected, isRefresh = isRefresh)
            },
            onFail = { error ->
                val current = uiState.value ?: HomeUiState()
                uiState.value = current.copy(
                    isConfigLoading = false,
                    configError = error.errorMsg
                )
                loadGoods(reset = true, platform = current.selectedPlatform, isRefresh = isRefresh)
            }
        )
    }

    fun selectPlatform(platform: String) {
        val current = uiState.value ?: HomeUiState()
        // Reselecting the current platform does nothing; switching fetches only when that tab has
        // never loaded.
        if (platform == current.selectedPlatform) return
        uiState.value = current.refreshSelection(platform)
        loadGoodsIfEmpty(platform)
    }

    fun isItemBlank(item: HomeCmsItem): Boolean {
        // Items that do not allow empty jumps are never treated as blank, so openCmsItem goes on
        // and calls onEmpty for them instead.
        if (!item.allowEmptyJump) return false
        return if (item.jumpType == 4) item.gridId.isBlank() else item.jumpValue.isBlank()
    }
}
