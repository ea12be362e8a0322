/*
 * Drives a product search screen by keeping a single ProductSearchUiState in LiveData and
 * replacing it with modified copies on every change. Public actions such as search, sort change,
 * platform switch, paging and retry build a query key from that state and pass it to loadGoods.
 * loadGoods marks the matching result container as loading and then requests one page of goods
 * from the API service. Results and errors are written back under the same key. A "pdd" auth
 * failure instead starts an authority check, which either records authorization data for the UI or
 * runs the search again. Platform tabs come from the home config, requested from init.
 */
package com.renvivo.vshare.ui.search

import androidx.lifecycle.MutableLiveData
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import app.logupload.AppLogger
import app.model2.PddAuthorityRequest
import store.MmkvStore

class ProductSearchViewModel : BaseViewModel() {

    /**
     * Starts with "tb" selected, the default tabs and the stored history, so the screen has
     * content before the home config answers.
     */
    val uiState = MutableLiveData(
        ProductSearchUiState(
            selectedPlatform = "tb",
            platformTabs = defaultPlatforms(),
            histories = getSearchHistory(),
        ),
    )

    /**
     * Set by performInitialSearch so that later calls return at once.
     */
    private var initialSearchDone = false

    init {
        loadPlatformTabs()
    }

    /**
     * Reselecting the current sort does nothing, except for Price, which flips direction; any
     * other newly chosen sort starts descending. Example: Price is descending and Price is tapped
     * again, so descending becomes false; tapping another sort then sets it back to true.
     */
    fun changeSort(sort: ProductSearchSort) {
        val current = uiState.value ?: ProductSearchUiState()
        if (sort == current.sort && sort != ProductSearchSort.Price) return

        val descending = if (sort == current.sort && sort == ProductSearchSort.Price) {
            !current.descending
        } else {
            true
        }
        val nextQuery = current.createQuery(targetSort = sort, targetDescending = descending)
        // Re-keys the state to the new query, carrying the current products, page and hasMore into
        // its container before resetCurrentState; goods reload only if a search has already run.
        uiState.value = current.applyState(
            nextQuery,
            ProductSearchContainerUi(products = current.products, page = current.page, hasMore = current.hasMore),
        ).copy(sort = sort, descending = descending).resetCurrentState()
        if (current.hasSearched) {
            reloadGoods(reset = true)
        }
    }

    fun clearSearchHistory() {
        // Overwrites the persisted history with an empty list before clearing the in-memory copy.
        MmkvStore.putObject("product_search_history", emptyList<String>())
        val current = uiState.value ?: ProductSearchUiState()
        uiState.value = current.copy(histories = emptyList())
    }

    // Runs only once, for the keyword and platform the screen was opened with.
    fun performInitialSearch(keyword: String, platform: String) {
        if (initialSearchDone) return
        // The flag is set before the blank check, so a blank opening keyword still uses up the
        // single run.
        initialSearchDone = true
        val trimmed = keyword.trim()
        if (trimmed.isBlank()) return
        val current = uiState.value ?: ProductSearchUiState()
        uiState.value = current.copy(
            selectedPlatform = current.platformLabelFor(platform),
        )
        search(trimmed)
    }

    fun loadMore() {
        val state = uiState.value ?: ProductSearchUiState()
        // There is no paging before a first search, while any load is running, or once the last
        // page reported no more results.
        if (!state.hasSearched || state.isLoading || state.isLoadingMore || !state.hasMore) return
        loadGoods(query = state.createQuery(), reset = false)
    }

    fun loadPlatformTabs() {
        // The home config becomes the tab list. The current selection survives only if a tab has
        // that platform; otherwise the first enabled label is taken. Goods reload only when a
        // search has run and the selection changed to a non-blank value.
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().getHomeConfig()
            },
            showToast = false,
            onSuccess = { config ->
                val current = uiState.value ?: ProductSearchUiState()
                val tabs = config.toPlatformTabs()
                val selectedPlatform = current.selectedPlatform.takeIf { selected ->
                    tabs.any { it.platform == selected }
                } ?: tabs.firstEnabledLabel()
                uiState.value = current.copy(
                    selectedPlatform = selectedPlatform,
                    platformTabs = tabs,
                ).resetCurrentState()
                if (current.hasSearched && selectedPlatform.isNotBlank() && selectedPlatform != current.selectedPlatform) {
                    reloadGoods(reset = true)
                }
            },
        )
    }

    fun retryPddSearch() {
        val state = uiState.value ?: ProductSearchUiState()
        // Retries only after a search and only while "pdd" is selected, always from page 1.
        if (!state.hasSearched || state.selectedPlatform != "pdd") return
        loadGoods(state.createQuery("pdd"), reset = true)
    }

    fun loadGoods(
        query: ProductSearchContainerKey,
        reset: Boolean,
    ) {
        val state = uiState.value ?: ProductSearchUiState()
        // A blank keyword returns without touching the state.
        if (query.keyword.isBlank()) return

        val container = state.findPlatformState(query)
        // Reset asks for page 1; otherwise it asks for the page after the container's current one,
        // e.g. with page 3 loaded it requests page 4, 20 items per page.
        val targetPage = if (reset) 1 else container.page + 1
        // Clears the container's error and pdd auth fields before the request, so a stale message
        // or auth prompt is not shown while it runs.
        uiState.value = state.applyState(
            key = query,
            state = container.copy(
                isLoading = reset,
                isLoadingMore = !reset,
                errorMessage = "",
                pddAuthRequired = false,
                pddAuthLoading = false,
                pddAuth = null,
            ),
        )

        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().searchGoods(
                    keyword = query.keyword,
                    platform = query.platform.ifBlank { null },
                    page = targetPage,
                    pageSize = 20,
                    sort = query.sort.toSortParam(query.descending),
                )
            },
            showToast = false,
            onFail = { exception: AppException ->
                val currentState = uiState.value ?: ProductSearchUiState()
                if (query.platform == "pdd" && exception.isAuthError()) {
                    // An auth error on "pdd" leaves no error message and hands the same query to
                    // requestPddSearchAuthority.
                    val pddContainer = currentState.findPlatformState(query).copy(
                        isLoading = false,
                        isLoadingMore = false,
                        hasLoaded = true,
                        errorMessage = "",
                        pddAuthRequired = true,
                        pddAuthLoading = true,
                    )
                    uiState.value = currentState.applyState(query, pddContainer)
                    requestPddSearchAuthority(query)
                } else {
                    // Any other failure marks the container loaded and stores the message for
                    // display.
                    val errorContainer = currentState.findPlatformState(query).copy(
                        isLoading = false,
                        isLoadingMore = false,
                        hasLoaded = true,
                        errorMessage = exception.errorMsg,
                    )
                    uiState.value = currentState.applyState(query, errorContainer)
                }
            },
            onSuccess = { response ->
                val currentState = uiState.value ?: ProductSearchUiState()
                uiState.value = currentState.mergeSearchResults(query, response, reset)
            },
        )
    }

    /**
     * Both outcomes of the authority check clear pddAuthLoading on the query's container.
     */
    fun requestPddSearchAuthority(query: ProductSearchContainerKey) {
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().checkPddAuthority(PddAuthorityRequest())
            },
            showToast = false,
            onFail = { exception: AppException ->
                AppLogger.error(
                    TAG,
                    "pdd search authority failed: code=${exception.errCode}, message=${exception.errorMsg}",
                )
                val currentState = uiState.value ?: ProductSearchUiState()
                uiState.value = currentState.applyState(
                    query,
                    currentState.findPlatformState(query).copy(
                        pddAuthLoading = false,
                        pddAuthRequired = true,
                        pddAuth = null,
                        isLoading = false,
                        isLoadingMore = false,
                        hasLoaded = true,
                    ),
                )
            },
            onSuccess = { response ->
                val currentState = uiState.value ?: ProductSearchUiState()
                if (response.needAuthority || !response.isBound) {
                    // When authority is needed or the account is not bound, the converted response
                    // is stored in pddAuth and auth stays required.
                    uiState.value = currentState.applyState(
                        query,
                        currentState.findPlatformState(query).copy(
                            pddAuthLoading = false,
                            pddAuthRequired = true,
                            pddAuth = response.toSearchResult(),
                            isLoading = false,
                            isLoadingMore = false,
                            hasLoaded = true,
                        ),
                    )
                } else {
                    // Otherwise the auth flags are cleared and the same query is loaded again from
                    // page 1.
                    uiState.value = currentState.applyState(
                        query,
                        currentState.findPlatformState(query).copy(
                            pddAuthLoading = false,
                            pddAuthRequired = false,
                            pddAuth = null,
                        ),
                    )
                    loadGoods(query, reset = true)
                }
            },
        )
    }

    fun search(keyword: String) {
        val trimmed = keyword.trim()
        if (trimmed.isBlank()) return
        val current = uiState.value ?: ProductSearchUiState()
        // A new search clears every per-query container and the flat product fields and adds the
        // keyword to history. It falls back to the primary label when no platform is selected,
        // then loads page 1.
        uiState.value = current.copy(
            hasSearched = true,
            keyword = trimmed,
            selectedPlatform = current.selectedPlatform.ifBlank { current.primaryLabel() },
            histories = addToSearchHistory(trimmed, current.histories),
            resultContainers = emptyMap(),
            products = emptyList(),
            page = 1,
            isLoading = true,
            isLoadingMore = false,
            hasMore = false,
            errorMessage = "",
            pddAuthRequired = false,
            pddAuthLoading = false,
            pddAuth = null,
        )
        reloadGoods(reset = true)
    }

    fun reloadGoods(reset: Boolean) {
        val state = uiState.value ?: ProductSearchUiState()
        // Builds the query from the current state; returns when no keyword is stored.
        if (state.keyword.isBlank()) return
        loadGoods(query = state.createQuery(), reset = reset)
    }

    fun refreshGoods() {
        val state = uiState.value ?: ProductSearchUiState()
        if (!state.hasSearched || state.keyword.isBlank()) return
        val query = state.createQuery()
        val container = state.findPlatformState(query)
        // Loads only when this query's container has never loaded and no load is running. A
        // container that already loaded, including one that failed, is not requested again here.
        if (!container.hasLoaded && !container.isLoading && !container.isLoadingMore) {
            loadGoods(query, reset = true)
        }
    }

    fun switchPlatform(platform: String) {
        val current = uiState.value ?: ProductSearchUiState()
        val selectedPlatform = current.platformLabelFor(platform)
        // Ignores a platform that maps to a blank label or to the one already selected; otherwise
        // it resets the current state and lets refreshGoods decide whether to load.
        if (selectedPlatform.isBlank() || selectedPlatform == current.selectedPlatform) return

        uiState.value = current.copy(
            selectedPlatform = selectedPlatform,
        ).resetCurrentState()
        refreshGoods()
    }

    companion object {
        private const val TAG = "ProductSearchViewModel"
    }
}
