/*
 * Holds the local service search screen state in one MutableLiveData and loads results page by
 * page for each container key, which pairs a keyword with a category code. search trims and saves
 * the keyword, resets paging and calls reload. reload and loadNextPage pass the current key to
 * requestPage. requestPage marks that key's container as loading, calls the services API, then
 * merges the result or the error into the newest state. selectCategory refetches only containers
 * that were never loaded, so switching back to an earlier category reuses its results.
 */
package com.renvivo.vshare.ui.search

import androidx.lifecycle.MutableLiveData
import app.syvora.model.SyvoRaLocationParams
import app.syvora.model.SyvoRaPromotionLinkRequest
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import promotion.PromotionLinkResponse
import store.MmkvStore

class LocalSearchViewModel : BaseViewModel() {
    /**
     * Null means no city or coordinate fields are sent with service requests.
     */
    private var location: SyvoRaLocationParams? = null

    val uiState = MutableLiveData(
        LocalSearchUiState(
            histories = LocalSearchStore.loadHistory(),
        ),
    )

    fun setLocation(newLocation: SyvoRaLocationParams?) {
        // Locations whose hasLocation is false are stored as null.
        location = newLocation?.takeIf { it.hasLocation }
    }

    fun search(keyword: String) {
        val trimmed = keyword.trim()
        // A keyword of only spaces is neither saved to history nor requested.
        if (trimmed.isBlank()) return

        val current = uiState.value ?: LocalSearchUiState()
        // The store builds the new history list from the trimmed keyword and the current list.
        val histories = LocalSearchStore.saveHistory(trimmed, current.histories)
        // Paging and loading fields are reset before the request, so results from the previous
        // keyword are cleared at once.
        uiState.value = current.copy(
            keyword = trimmed,
            histories = histories,
            hasSearched = true,
            services = emptyList(),
            resultContainers = emptyMap(),
            page = 1,
            hasMore = false,
            isLoading = true,
            isLoadingMore = false,
            errorMessage = "",
        )
        reload(reset = true)
    }

    fun selectCategory(categoryCode: String) {
        val current = uiState.value ?: LocalSearchUiState()
        if (categoryCode == current.selectedCategoryCode) return
        // The state is rebuilt through LocalSearchStore.refreshResults once the new category is
        // set.
        uiState.value = LocalSearchStore.run { current.copy(selectedCategoryCode = categoryCode).refreshResults() }
        // Fetching happens only if the new category's container has not been loaded or requested.
        refreshIfReady()
    }

    fun loadNextPage() {
        val current = uiState.value ?: LocalSearchUiState()
        // Skips paging before any search, while any load is running, or when no further page is
        // expected, so repeated scroll triggers do not request a page twice.
        if (!current.hasSearched || current.isLoading || current.isLoadingMore || !current.hasMore) return
        requestPage(LocalSearchStore.run { current.createContainerKey() }, reset = false)
    }

    fun openService(
        service: LocalSearchItemUi,
        onPromotionJump: (PromotionLinkResponse) -> Unit,
        onEmpty: () -> Unit,
    ) {
        // A blank id calls onEmpty and sends no request.
        val serviceId = service.serviceId.ifBlank {
            onEmpty()
            return
        }
        // A failed request also ends in onEmpty, so the caller handles both no-id and failure the
        // same way.
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().getSyvoRaPromotionLink(
                    SyvoRaPromotionLinkRequest(serviceId = serviceId),
                )
            },
            showToast = true,
            showDialog = false,
            onFail = { onEmpty() },
            onSuccess = onPromotionJump,
        )
    }

    private fun refreshIfReady() {
        val current = uiState.value ?: LocalSearchUiState()
        // Nothing is fetched before a keyword has been searched.
        if (!current.hasSearched || current.keyword.isBlank()) return
        val key = LocalSearchStore.run { current.createContainerKey() }
        val container = LocalSearchStore.findContainer(current, key)
        // A failed container has hasLoaded set to true, so it is not refetched here, and only
        // reload requests it again.
        if (!container.hasLoaded && !container.isLoading && !container.isLoadingMore) {
            requestPage(key, reset = true)
        }
    }

    fun reload(reset: Boolean) {
        val current = uiState.value ?: LocalSearchUiState()
        if (current.keyword.isBlank()) return
        requestPage(LocalSearchStore.run { current.createContainerKey() }, reset)
    }

    fun requestPage(
        key: LocalSearchContainerKey,
        reset: Boolean,
    ) {
        val current = uiState.value ?: LocalSearchUiState()
        // Guards against paging or reloading with no keyword.
        if (key.keyword.isBlank()) return
        val container = LocalSearchStore.findContainer(current, key)
        // For example, a container at page 2 with reset false requests page 3.
        val nextPage = if (reset) 1 else container.page + 1
        // The container is marked as loading and its old error is cleared before the call returns.
        uiState.value = LocalSearchStore.run {
            current.updateContainer(
                key = key,
                container = container.copy(
                    errorMessage = "",
                    isLoading = reset,
                    isLoadingMore = !reset,
                ),
            )
        }
        launchHttpWithCallback(
            block = {
                val locationParams = location
                // Coordinates are only sent when the location carries them.
                ApiServiceProvider.getApiService().getSyvoRaServices(
                    cityCode = locationParams?.cityCode,
                    adCode = locationParams?.adCode,
                    cityName = locationParams?.cityName,
                    latitude = locationParams?.latitude.takeIf { locationParams?.hasCoordinates == true },
                    longitude = locationParams?.longitude.takeIf { locationParams?.hasCoordinates == true },
                    categoryCode = key.categoryCode.ifBlank { null },
                    keyword = key.keyword,
                    page = nextPage,
                    pageSize = 20,
                    sort = "default",
                )
            },
            showDialog = false,
            onFail = { e: AppException ->
                val latest = uiState.value ?: LocalSearchUiState()
                val latestContainer = LocalSearchStore.findContainer(latest, key)
                uiState.value = LocalSearchStore.run {
                    latest.updateContainer(
                        key = key,
                        container = latestContainer.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            hasLoaded = true,
                            errorMessage = e.errorMsg,
                        ),
                    )
                }
            },
            onSuccess = { services ->
                val latest = uiState.value ?: LocalSearchUiState()
                uiState.value = LocalSearchStore.fetchResults(latest, key, services, reset)
            },
        )
    }

    fun clearHistory() {
        // Overwrites the persisted history list before the on-screen list is emptied.
        MmkvStore.putObject("local_search_history", emptyList<String>())
        uiState.value = (uiState.value ?: LocalSearchUiState()).copy(histories = emptyList())
    }
}
