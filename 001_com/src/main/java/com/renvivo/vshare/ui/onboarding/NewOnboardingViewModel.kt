/*
 * Drives an onboarding screen. load fetches progress and tracks loading and failure in uiState.
 * skip and startTask send requests guarded by a pendingAction marker, so only one of them runs at
 * a time. Each request goes through launchHttpWithCallback, and its callbacks post the new state
 * plus one event: completedGuideCode after a started task, skipFinished after a skip, and
 * errorEvent when an action fails. uiState is written synchronously before a request starts, and
 * results arrive through postValue. updateProgress lets a caller replace the state with progress
 * it got elsewhere.
 */
package com.renvivo.vshare.ui.onboarding

import androidx.lifecycle.MutableLiveData
import app.onboarding.OnboardingCompleteRequest
import app.onboarding.OnboardingProgressResponse
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData

internal class NewOnboardingViewModel : BaseViewModel() {
    val uiState = MutableLiveData(NewOnboardingUiState())
    val completedGuideCode = UnPeekLiveData<String>()
    val skipFinished = UnPeekLiveData<Boolean>()
    val errorEvent = UnPeekLiveData<String>()

    /**
     * Clears any earlier failure and sets loading before the request starts. It does not check
     * pendingAction, so it can run alongside skip or startTask. On success the whole state is
     * replaced by one built only from the returned progress, so the other fields take their
     * constructor defaults. On failure the current progress is kept and the message is recorded.
     */
    fun load() {
        uiState.value = uiState.value.orDefault().copy(
            isLoading = true,
            loadFailed = false,
            errorMessage = ""
        )
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getOnboardingProgress() },
            onFail = { error ->
                uiState.postValue(
                    uiState.value.orDefault().copy(
                        isLoading = false,
                        loadFailed = true,
                        errorMessage = error.errorMsg
                    )
                )
            },
            onSuccess = { progress ->
                uiState.postValue(NewOnboardingUiState(progress = progress))
            }
        )
    }

    fun skip() {
        // Returns at once while any action is pending. On failure the marker is cleared so the
        // user can try again.
        if (uiState.value?.pendingAction != null) return
        uiState.value = uiState.value.orDefault().copy(pendingAction = OnboardingPendingAction.SKIP)
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().skipOnboarding() },
            onFail = { error ->
                uiState.postValue(uiState.value.orDefault().copy(pendingAction = null))
                errorEvent.postValue(error.errorMsg)
            },
            onSuccess = { progress ->
                uiState.postValue(NewOnboardingUiState(progress = progress))
                skipFinished.postValue(true)
            }
        )
    }

    fun startTask(guideCode: String) {
        if (guideCode.isBlank() || uiState.value?.pendingAction != null) return
        uiState.value = uiState.value.orDefault().copy(pendingAction = OnboardingPendingAction.START_TASK)
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService()
                    .startOnboarding(OnboardingCompleteRequest(guideCode = guideCode))
            },
            onFail = { error ->
                uiState.postValue(uiState.value.orDefault().copy(pendingAction = null))
                errorEvent.postValue(error.errorMsg)
            },
            onSuccess = { item ->
                val current = uiState.value.orDefault()
                val updatedProgress = current.progress?.copy(
                    items = current.progress.items.map { task ->
                        if (task.guideCode == item.guideCode) item else task
                    }
                )
                uiState.postValue(
                    current.copy(
                        progress = updatedProgress,
                        pendingAction = null
                    )
                )
                completedGuideCode.postValue(guideCode)
            }
        )
    }

    fun updateProgress(progress: OnboardingProgressResponse) {
        uiState.value = NewOnboardingUiState(progress = progress)
    }

    /**
     * Lets every callback copy the state even if the LiveData holds null.
     */
    fun NewOnboardingUiState?.orDefault(): NewOnboardingUiState = this ?: NewOnboardingUiState()
}
