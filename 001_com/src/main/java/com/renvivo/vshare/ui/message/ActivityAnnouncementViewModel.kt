package com.renvivo.vshare.ui.message

import androidx.lifecycle.MutableLiveData
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.viewmodel.BaseViewModel

class ActivityAnnouncementViewModel : BaseViewModel() {
    val state = MutableLiveData(ActivityAnnouncementUiState())
    private var currentId: String = ""
    private var currentContent: String = ""
    /**
     * Ids with a mark-read request already sent, so the same id is not sent twice. Cleared on
     * every load.
     */
    private val markingIds = mutableSetOf<String>()

    fun loadActivity(initialId: String, initialContent: String) {
        currentId = initialId
        currentContent = initialContent
        markingIds.clear()
        state.value = ActivityAnnouncementUiState(id = initialId, content = initialContent)
        // Marks the passed-in id right away instead of waiting for the fetch.
        markReadIfNeeded(initialId)
        loadCurrentActivity()
    }

    private fun loadCurrentActivity() {
        launchHttpWithCallback(
            block = { ApiServiceProvider.api.getCurrentActivityAnnouncement() },
            onFail = { error ->
                state.value = state.value?.copy(isLoading = false, loadFailed = true)
            },
            onSuccess = { activity ->
                val latestActivity = activity.activity
                val newState = if (activity.hasActivity && latestActivity != null) {
                    ActivityAnnouncementUiState(
                        isLoading = false,
                        id = latestActivity.id,
                        content = latestActivity.content,
                        isRead = latestActivity.isRead || state.value?.isRead == true
                    )
                } else {
                    // With no id, onContentRendered passes an empty string and marking is skipped.
                    ActivityAnnouncementUiState(isLoading = false, noActivity = true)
                }
                state.value = newState
                if (latestActivity != null && !latestActivity.isRead) {
                    markReadIfNeeded(latestActivity.id)
                }
            }
        )
    }

    fun markReadIfNeeded(id: String) {
        val currentState = state.value
        if (id.isBlank() || (currentState?.id == id && currentState.isRead)) {
            return
        }
        // add returns false when a request for this id is already pending.
        if (!markingIds.add(id)) {
            return
        }
        launchHttpWithCallback(
            block = { ApiServiceProvider.api.markActivityAnnouncementRead(id) },
            onFail = {
                markingIds.remove(id)
            },
            onSuccess = { result ->
                if (state.value?.id == id) {
                    // Updated only if the screen still shows this id.
                    state.value = state.value?.copy(isRead = result.success)
                }
                if (result.success) {
                    refreshUnreadState()
                } else {
                    // Frees the id so a later call can retry. After a success, the id stays
                    // blocked until the next load.
                    markingIds.remove(id)
                }
            }
        )
    }

    fun onContentRendered() {
        markReadIfNeeded(state.value?.id.orEmpty())
    }

    private fun refreshUnreadState() {
        launchHttpWithCallback(
            block = { ApiServiceProvider.api.getMessageOverview() },
            onSuccess = {
                AppHelper.appViewModel.messageRedDot.value = it.systemMessage.unreadCount > 0
                AppHelper.appViewModel.interactionRedDot.value = it.activityAnnouncement.unread > 0
            }
        )
    }

    fun retry() {
        loadActivity(currentId, currentContent)
    }
}
