/*
 * Holds the red packet screens' state and runs their network calls through launchHttpWithCallback,
 * writing results into LiveData or passing them to caller callbacks. The wallet overview is filled
 * by two parallel requests that each update their own field of cashState. The record lists for
 * "received" and for every other type, plus the wallet flow list, are paged in steps of pageLimit.
 * Each list has a token counter that a refresh increments and a load-more reuses, so a response is
 * applied only if its token still matches. Call a refresh first; load-more builds on the page and
 * hasMore that the refresh leaves behind.
 */
package com.renvivo.vshare.ui.redpacket

import androidx.lifecycle.MutableLiveData
import app.format.PacketIdRequest
import app.format.RedPacketAfterAdRequest
import app.format.RedPacketAfterAdResponse
import app.format.RedPacketClaimResponse
import app.format.RedPacketDetailResponse
import app.format.RedPacketSendRequest
import app.format.RedPacketSendResponse
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.viewmodel.BaseViewModel

class RedPacketViewModel : BaseViewModel() {
    /**
     * The cash and redPacket fields are filled by separate requests, each copying only its own
     * field, so they can arrive in either order without overwriting each other.
     */
    val cashState = MutableLiveData(RedPacketWalletUiState())
    val detailResult = MutableLiveData<RedPacketDetailResponse?>()
    private val claimResult = MutableLiveData<RedPacketClaimResponse?>()
    private val confirmResult = MutableLiveData<RedPacketAfterAdResponse?>()
    val receivedListState = MutableLiveData(RedPacketRecordUiState())
    val sentListState = MutableLiveData(RedPacketRecordUiState())
    val walletFlowState = MutableLiveData(RedPacketWalletFlowUiState())

    /**
     * Page size sent with every record and wallet flow request.
     */
    private val pageLimit = 20

    /**
     * Generation counters: callbacks capture the value when a load starts and drop their result if
     * the counter has since moved on.
     */
    private var receivedToken = 0
    private var sentToken = 0
    private var walletToken = 0

    /**
     * Any type other than "received" uses the sent counter, so for example "sent" and "all" share
     * one token.
     */
    private fun nextToken(type: String): Int = if (type == "received") {
        ++receivedToken
    } else {
        ++sentToken
    }

    private fun currentToken(type: String): Int = if (type == "received") receivedToken else sentToken

    /**
     * A null LiveData value is treated as a fresh default state before the transform runs.
     */
    private fun updateListState(type: String, transform: (RedPacketRecordUiState) -> RedPacketRecordUiState) {
        if (type == "received") {
            receivedListState.value = transform(receivedListState.value ?: RedPacketRecordUiState())
        } else {
            sentListState.value = transform(sentListState.value ?: RedPacketRecordUiState())
        }
    }

    fun fetchWallets() {
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getCashOverview() },
            onSuccess = {
                cashState.value = (cashState.value ?: RedPacketWalletUiState()).copy(cash = it)
            },
            showToast = false,
        )
        // Launched right after the cash request without waiting for it, so both requests are in
        // flight together.
        fetchRedPacketWallet()
    }

    fun fetchRedPacketWallet() {
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getRedPacketWallet() },
            onSuccess = {
                cashState.value = (cashState.value ?: RedPacketWalletUiState()).copy(redPacket = it)
            },
            showToast = false,
        )
    }

    fun fetchDetail(
        packetId: String,
        showToast: Boolean = true,
        onSuccess: ((RedPacketDetailResponse) -> Unit)? = null,
        onFail: ((AppException) -> Unit)? = null,
    ) {
        // detailResult is set before the caller's onSuccess runs, so observers and the callback
        // see the same response.
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getRedPacketDetail(packetId) },
            onSuccess = {
                detailResult.value = it
                onSuccess?.invoke(it)
            },
            onFail = onFail,
            showToast = showToast,
        )
    }

    fun claim(
        packetId: String,
        onSuccess: (RedPacketClaimResponse) -> Unit,
        onFail: (AppException) -> Unit,
    ) {
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().claimRedPacket(PacketIdRequest(packetId)) },
            true,
            onSuccess = {
                claimResult.value = it
                onSuccess(it)
            },
            onFail = onFail,
        )
    }

    fun confirmAfterAd(
        claimId: String,
        adBehaviorId: String,
        onSuccess: (RedPacketAfterAdResponse) -> Unit,
        onFail: (AppException) -> Unit,
    ) {
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().confirmRedPacketAfterAd(
                    RedPacketAfterAdRequest(
                        claimId = claimId,
                        adBehaviorId = adBehaviorId,
                    ),
                )
            },
            true,
            onSuccess = {
                confirmResult.value = it
                onSuccess(it)
            },
            onFail = onFail,
        )
    }

    fun loadMoreRecords(type: String, period: String) {
        val currentState = currentListState(type)
        // Skips the call while a page is loading or after the last page, so scrolling cannot start
        // a second overlapping load.
        if (currentState.loading || !currentState.hasMore) return
        // Uses the current token instead of a new one, so a later refresh still invalidates this
        // load.
        val token = currentToken(type)
        updateListState(type) { it.copy(loading = true) }
        loadRecords(type, period, currentState.page + 1, token)
    }

    fun loadMoreWalletFlows() {
        val currentState = walletFlowState.value ?: RedPacketWalletFlowUiState()
        if (currentState.loading || !currentState.hasMore) return
        walletFlowState.value = currentState.copy(loading = true)
        loadWalletFlows(currentState.page + 1, walletToken)
    }

    fun refreshRecords(type: String, period: String) {
        // The token is incremented before the load starts, so any earlier in-flight page for this
        // type is ignored when it returns. The old list stays visible until page 1 replaces it.
        val token = nextToken(type)
        updateListState(type) {
            it.copy(
                page = 1,
                hasMore = true,
                loading = true,
            )
        }
        loadRecords(type, period, 1, token)
    }

    fun refreshWalletFlows() {
        // Same generation scheme as the record lists, with one counter for the single wallet flow
        // list.
        val token = ++walletToken
        walletFlowState.value = (walletFlowState.value ?: RedPacketWalletFlowUiState()).copy(
            page = 1,
            hasMore = true,
            loading = true,
        )
        loadWalletFlows(1, token)
    }

    fun send(
        request: RedPacketSendRequest,
        onSuccess: (RedPacketSendResponse) -> Unit,
        onFail: (AppException) -> Unit,
    ) {
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().sendRedPacket(request) },
            true,
            onSuccess = onSuccess,
            onFail = onFail,
        )
    }

    fun revoke(
        packetId: String,
        onSuccess: () -> Unit,
        onFail: (AppException) -> Unit,
    ) {
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().revokeRedPacket(PacketIdRequest(packetId)) },
            true,
            onSuccess = {
                if (it.success) onSuccess() else onFail(AppException(-1, ""))
            },
            onFail = onFail,
        )
    }

    private fun loadRecords(
        type: String,
        period: String,
        page: Int,
        token: Int,
    ) {
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getRedPacketRecords(type, period, page, pageLimit) },
            onSuccess = {
                if (token != currentToken(type)) return@launchHttpWithCallback
                val currentState = currentListState(type)
                val mergedList = if (page == 1) {
                    it.list
                } else {
                    currentState.list + it.list
                }
                updateListState(type) { state ->
                    RedPacketRecordUiState(
                        list = mergedList,
                        totalAmount = it.totalAmount,
                        page = it.page,
                        hasMore = mergedList.size < it.total,
                        loading = false,
                    )
                }
            },
            onFail = {
                if (token != currentToken(type)) return@launchHttpWithCallback
                updateListState(type) {
                    // A failed first page clears the list and sets hasMore false, which stops
                    // load-more. A failed later page keeps the loaded items but also stops further
                    // paging.
                    if (page == 1) {
                        RedPacketRecordUiState(hasMore = false)
                    } else {
                        it.copy(
                            loading = false,
                            hasMore = false,
                        )
                    }
                }
            },
            showToast = false,
        )
    }

    private fun loadWalletFlows(
        page: Int,
        token: Int,
    ) {
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getRedPacketWalletFlows(page, pageLimit) },
            onSuccess = {
                if (token != walletToken) return@launchHttpWithCallback
                val currentState = walletFlowState.value ?: RedPacketWalletFlowUiState()
                val mergedList = if (page == 1) {
                    it.list
                } else {
                    currentState.list + it.list
                }
                walletFlowState.value = RedPacketWalletFlowUiState(
                    list = mergedList,
                    page = it.page,
                    hasMore = mergedList.size < it.total,
                    loading = false,
                )
            },
            onFail = {
                if (token != walletToken) return@launchHttpWithCallback
                val currentState = walletFlowState.value ?: RedPacketWalletFlowUiState()
                walletFlowState.value = if (page == 1) {
                    RedPacketWalletFlowUiState(hasMore = false)
                } else {
                    currentState.copy(
                        loading = false,
                        hasMore = false,
                    )
                }
            },
            showToast = false,
        )
    }

    /**
     * Uses the same split as nextToken: "received" maps to its own list and every other type maps
     * to the sent list.
     */
    private fun currentListState(type: String): RedPacketRecordUiState = if (type == "received") {
        receivedListState.value ?: RedPacketRecordUiState()
    } else {
        sentListState.value ?: RedPacketRecordUiState()
    }
}
