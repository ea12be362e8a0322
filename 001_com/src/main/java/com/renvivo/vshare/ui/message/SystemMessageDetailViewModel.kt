package com.renvivo.vshare.ui.message

import androidx.lifecycle.MutableLiveData
import app.message.MessageOverview
import app.message.ReadResult
import app.message.SystemMessageDetail
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.viewmodel.BaseViewModel

class SystemMessageDetailViewModel : BaseViewModel() {
    private var messageId: String = ""
    private var messageTitle: String = ""
    private var messagePublishTime: String = ""
    private var markReadRequested: Boolean = false
    val uiState = MutableLiveData(SystemMessageDetailUiState())

    fun initialize(
        id: String,
        initialTitle: String,
        initialPublishTime: String
    ) {
        messageId = id
        messageTitle = initialTitle
        messagePublishTime = initialPublishTime
        markReadRequested = false
        uiState.value = SystemMessageDetailUiState(
            id = id,
            title = initialTitle,
            publishTime = initialPublishTime
        )
        loadDetail()
    }

    fun loadDetail() {
        if (messageId.isBlank()) {
            uiState.value = uiState.value?.copy(isLoading = false, loadFailed = true)
            return
        }
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.apiService.getSystemMessageDetail(messageId)
            },
            showDialog = false,
            onFail = ::onLoadFailed,
            onSuccess = ::onLoadSucceeded
        )
    }

    fun onContentRendered() {
        val state = uiState.value ?: return
        if (state.id.isBlank() || state.isRead || markReadRequested) {
            return
        }

        markReadRequested = true
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.apiService.markSystemMessageRead(state.id)
            },
            showDialog = false,
            onFail = ::onMarkReadFailed,
            onSuccess = ::onMarkReadSucceeded
        )
    }

    fun retry() {
        initialize(
            id = messageId,
            initialTitle = messageTitle,
            initialPublishTime = messagePublishTime
        )
    }

    private fun onLoadFailed(exception: AppException) {
        uiState.value = uiState.value?.copy(isLoading = false, loadFailed = true)
    }

    private fun onLoadSucceeded(detail: SystemMessageDetail) {
        val mergedIsRead = detail.isRead || uiState.value?.isRead == true
        uiState.value = SystemMessageDetailUiState(
            isLoading = false,
            id = detail.id,
            title = detail.title,
            content = detail.content,
            publishTime = detail.publishTime,
            isRead = mergedIsRead
        )
    }

    private fun onMarkReadFailed(exception: AppException) {
        markReadRequested = false
    }

    private fun onMarkReadSucceeded(result: ReadResult) {
        uiState.value = uiState.value?.copy(isRead = result.isRead)
        refreshUnreadState()
    }

    private fun refreshUnreadState() {
        launchHttpWithCallback(
            block = { ApiServiceProvider.apiService.getMessageOverview() },
            showDialog = false,
            onSuccess = ::applyOverview
        )
    }

    private fun applyOverview(overview: MessageOverview) {
        AppHelper.appViewModel.messageRedDot.value = overview.systemMessage.unreadCount > 0
        AppHelper.appViewModel.interactionRedDot.value = overview.activityAnnouncement.unread > 0
    }
}
