/*
 * Loads system messages page by page into a single LiveData state. refresh restarts at page 1 and
 * bumps requestId, so callbacks from any older refresh or loadMore are dropped. loadMore runs only
 * when nothing is pending and the state reports more pages.
 */
package com.renvivo.vshare.ui.message

import androidx.lifecycle.MutableLiveData
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.apiService
import com.renvivo.vshare.common.viewmodel.BaseViewModel

class SystemMessageListViewModel : BaseViewModel() {
    val uiState = MutableLiveData(SystemMessageListUiState())

    private val pageSize = 20
    private var page = 1
    /**
     * Shared guard for both paths; only the current request's callback clears it.
     */
    private var isLoading = false
    /**
     * Only refresh increments this, so a later refresh makes a pending loadMore stale.
     */
    private var requestId = 0

    init {
        refresh()
    }

    /**
     * Falls back to a default state when the LiveData value is null.
     */
    fun ensureState(state: SystemMessageListUiState?): SystemMessageListUiState {
        return state ?: SystemMessageListUiState()
    }

    fun refresh() {
        requestId += 1
        val currentRequestId = requestId
        page = 1
        isLoading = true
        // copy keeps the current items on screen while the reload runs and clears any earlier
        // failure.
        uiState.value = ensureState(uiState.value).copy(
            isLoading = true,
            isLoadingMore = false,
            loadFailed = false,
        )

        launchHttpWithCallback(
            block = { apiService.getSystemMessages(page = 1, perPage = pageSize) },
            onSuccess = { data ->
                // Ignore responses from superseded requests
                if (currentRequestId != requestId) return@launchHttpWithCallback
                isLoading = false
                uiState.value = data.mergeDistinctItems()
            },
            onFail = {
                if (currentRequestId != requestId) return@launchHttpWithCallback
                isLoading = false
                uiState.value = ensureState(uiState.value).copy(
                    isLoading = false,
                    isLoadingMore = false,
                    loadFailed = true,
                )
            },
        )
    }

    fun loadMore() {
        val state = ensureState(uiState.value)
        // Blocks stacked page requests while one is pending or after the last page.
        if (isLoading || !state.hasMore) return

        isLoading = true
        val nextPage = page + 1
        val currentRequestId = requestId
        uiState.value = ensureState(uiState.value).copy(isLoadingMore = true)

        launchHttpWithCallback(
            block = { apiService.getSystemMessages(page = nextPage, perPage = pageSize) },
            onSuccess = { data ->
                if (currentRequestId != requestId) return@launchHttpWithCallback
                isLoading = false
                page = nextPage
                uiState.value = data.mergeDistinctItems(
                    existingItems = ensureState(uiState.value).items,
                )
            },
            onFail = {
                if (currentRequestId != requestId) return@launchHttpWithCallback
                isLoading = false
                uiState.value = ensureState(uiState.value).copy(isLoadingMore = false)
            },
        )
    }
}
