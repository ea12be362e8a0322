/*
 * Loads the paged check-in reward list and publishes it as a single LiveData page state. refresh
 * loads page 1 and replaces the records, while loadMore fetches the next page and appends it. Both
 * are ignored while another load is running. loadPage sets the loading flag that matches the
 * request, calls the rewards API, maps each item to a UI row, and on success writes the merged
 * records, page number, total amount and hasMore together.
 */
package com.renvivo.vshare.ui.checkin

import androidx.lifecycle.MutableLiveData
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.viewmodel.BaseViewModel

class CheckInRewardRecordViewModel : BaseViewModel() {

    val pageState = MutableLiveData(CheckInRewardRecordState())

    fun refresh() {
        val currentState = pageState.value ?: CheckInRewardRecordState()
        // A refresh is skipped during any load, so a repeated refresh cannot stack requests.
        if (currentState.isLoading || currentState.isLoadingMore) return
        loadPage(page = 1, append = false)
    }

    fun loadMore() {
        val currentState = pageState.value ?: CheckInRewardRecordState()
        // loadMore additionally stops once hasMore is false.
        if (currentState.isLoading || currentState.isLoadingMore || !currentState.hasMore) return
        loadPage(page = currentState.page + 1, append = true)
    }

    private fun loadPage(page: Int, append: Boolean) {
        // The result is copied from this snapshot taken before the request. On failure the latest
        // state is used instead, falling back to this snapshot.
        val currentState = pageState.value ?: CheckInRewardRecordState()
        pageState.value = currentState.copy(
            isLoading = !append,
            isLoadingMore = append
        )
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().getSignRewards(
                    page = page,
                    pageSize = 20
                )
            },
            onSuccess = { response ->
                val pageItems = response.data.map { item ->
                    CheckInRewardRecordUi(
                        title = item.planTitle,
                        time = item.sendTime.ifBlank { item.finishTime },
                        amount = item.rewardAmountText,
                        status = item.statusDesc
                    )
                }
                val mergedRecords = if (append) {
                    currentState.records + pageItems
                } else {
                    pageItems
                }
                val pageSize = response.pageSize.takeIf { it > 0 } ?: 20
                pageState.value = currentState.copy(
                    amount = response.totalRewardAmountText,
                    records = mergedRecords,
                    page = page,
                    isLoading = false,
                    isLoadingMore = false,
                    hasMore = pageItems.isNotEmpty() && if (response.total > 0) {
                        // With a known total of 45, pages of 20, 20 and 5 merge to 45 records, so
                        // hasMore becomes false. With no total, a full page of 20 keeps hasMore
                        // true. An empty page always ends paging.
                        mergedRecords.size < response.total
                    } else {
                        pageItems.size >= pageSize
                    }
                )
            },
            onFail = { _: AppException ->
                pageState.value = (pageState.value ?: currentState).copy(
                    isLoading = false,
                    isLoadingMore = false
                )
            }
        )
    }
}
