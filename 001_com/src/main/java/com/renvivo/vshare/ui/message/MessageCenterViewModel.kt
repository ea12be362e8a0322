package com.renvivo.vshare.ui.message

import androidx.lifecycle.MutableLiveData
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.apiService
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import app.format.BusinessGroupItem
import app.format.JoinRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class MessageCenterViewModel : BaseViewModel() {
    val state = MutableLiveData(MessageOverviewUiState())

    // Bumped on every refresh so callbacks of superseded refreshes can be ignored.
    private var refreshGeneration = 0

    fun refresh() {
        val current = state.value ?: MessageOverviewUiState()
        // Only one refresh runs at a time. isLoading is cleared when the running refresh finishes.
        if (current.isLoading) return
        val generation = ++refreshGeneration
        state.value = current.copy(isLoading = true, loadFailed = false)
        launchHttpWithCallback(
            block = {
                coroutineScope {
                    val overviewDeferred = async { apiService.getMessageOverview() }
                    val groupsDeferred = async {
                        // A failed group fetch yields an empty list so the overview still shows. A
                        // failed overview fetch fails the whole scope and goes to onError.
                        runCatching { apiService.getBusinessGroups().items }
                            .getOrElse { emptyList() }
                    }
                    MessageCenterRefreshResult(
                        overview = overviewDeferred.await(),
                        businessGroups = groupsDeferred.await(),
                    )
                }
            },
            showDialog = false,
            onFail = { if (generation == refreshGeneration) state.value = (state.value ?: MessageOverviewUiState()).copy(isLoading = false, loadFailed = true) },
            onSuccess = { result ->
                if (generation != refreshGeneration) return@launchHttpWithCallback
                val overview = result.overview
                AppHelper.appViewModel.messageRedDot.value = overview.systemMessage.unreadCount > 0
                AppHelper.appViewModel.interactionRedDot.value = overview.activityAnnouncement.unread > 0
                state.value = MessageOverviewUiState(
                    overview = overview,
                    latestSystemTitle = overview.systemMessage.item?.title.orEmpty(),
                    activityPublishTime = overview.activityAnnouncement.item?.publishTime.orEmpty(),
                    rejoinableGroups = result.businessGroups.filter { it.canRejoin && (it.groupType == 3 || it.groupType == 4) },
                )
                val expectedActivityId = overview.activityAnnouncement.item?.id.orEmpty()
                if (expectedActivityId.isNotBlank()) {
                    // This follow-up request is made only when the overview names an activity id.
                    launchHttpWithCallback(
                        block = { apiService.getCurrentActivityAnnouncement() },
                        showDialog = false,
                        onSuccess = { currentActivity ->
                            if (generation != refreshGeneration) return@launchHttpWithCallback
                            currentActivity.activity?.takeIf {
                                // Details apply only if they describe the same activity the
                                // overview named, so a mismatched announcement leaves the
                                // overview's publish time in place.
                                currentActivity.hasActivity && it.id == expectedActivityId
                            }?.let {
                                // Re-reads state.value because other updates may have landed since
                                // the overview was stored.
                                state.value = (state.value ?: MessageOverviewUiState()).copy(
                                    activityPublishTime = it.publishTime,
                                    activityContent = it.content,
                                )
                            }
                        },
                    )
                }
            },
        )
    }

    fun rejoin(group: BusinessGroupItem) {
        if (!group.canRejoin || group.groupId.isBlank()) return
        val rejoining = state.value?.rejoiningGroupId
        // A non-blank rejoiningGroupId means a join is in flight, so only one join runs at a time.
        if (!rejoining.isNullOrBlank()) return
        state.value = stateOrDefault(state.value).copy(rejoiningGroupId = group.groupId)
        // On error the marker is cleared so the user can retry. On success a refresh rebuilds the
        // state.
        launchHttpWithCallback(
            block = { apiService.rejoinBusinessGroup(JoinRequest(group.groupId)) },
            onFail = {
                state.value = (state.value ?: MessageOverviewUiState()).copy(rejoiningGroupId = "")
            },
            onSuccess = {
                state.value = (state.value ?: MessageOverviewUiState()).copy(rejoiningGroupId = "")
                refresh()
            },
        )
    }

    private fun stateOrDefault(current: MessageOverviewUiState?) = current ?: MessageOverviewUiState()
}
