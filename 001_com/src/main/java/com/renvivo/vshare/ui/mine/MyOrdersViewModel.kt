/*
 * Fetches union orders for one platform and holds the loading, list or error result as a single
 * LiveData state. Each load first clears the state to loading. It then tags the request with a
 * sequence number, and a callback posts its result only if its number is still the latest.
 */
package com.renvivo.vshare.ui.mine

import androidx.lifecycle.MutableLiveData
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import union.order.UnionOrderPageResponse

class MyOrdersViewModel : BaseViewModel() {
    val uiState = MutableLiveData(OrderListUiState())

    @Volatile
    private var requestSeq = 0

    fun loadOrders(platform: String) {
        // This replaces any earlier list or message, so old items vanish while loading.
        uiState.value = OrderListUiState(loading = true)
        // For example, switching tabs quickly gives requests 1 and 2. When request 1 answers,
        // requestSeq is already 2, so that stale result is dropped.
        val seq = ++requestSeq
        launchHttpWithCallback(
            block = {
                // A blank platform requests orders of all platforms
                ApiServiceProvider.getApiService().getUnionOrders(platform = platform.ifBlank { null })
            },
            showToast = false,
            onFail = { if (seq == requestSeq) onLoadError(it) },
            onSuccess = { if (seq == requestSeq) onLoadSuccess(it) },
        )
    }

    private fun onLoadSuccess(data: UnionOrderPageResponse) {
        uiState.postValue(OrderListUiState(items = data.list))
    }

    private fun onLoadError(error: AppException) {
        uiState.postValue(OrderListUiState(message = error.errorMsg))
    }
}
