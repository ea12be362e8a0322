/*
 * Completes one onboarding task for a guide session. completeTask proceeds only when
 * GuideSessionManager accepts the code and session and no request is already loading, and then
 * sends the completion request. Success clears loading, ends the session and publishes an
 * OnboardingTaskCompletion. Failure clears loading and sets errorMessage, leaving the session open
 * so the call can be repeated.
 */
package com.renvivo.vshare.ui.onboarding

import androidx.lifecycle.MutableLiveData
import app.onboarding.OnboardingCompleteRequest
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.viewmodel.BaseViewModel

internal class OnboardingTaskViewModel : BaseViewModel() {
    val loading = MutableLiveData(false)
    val completedTask = MutableLiveData<OnboardingTaskCompletion?>()
    val errorMessage = MutableLiveData("")

    fun completeTask(
        guideCode: String,
        sessionId: String,
    ) {
        if (!GuideSessionManager.isValidSession(guideCode, sessionId) || loading.value == true) return
        loading.value = true

        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService()
                    .completeOnboarding(OnboardingCompleteRequest(guideCode = guideCode))
            },
            onFail = { error ->
                loading.postValue(false)
                errorMessage.postValue(error.errorMsg)
            },
            onSuccess = { item ->
                loading.postValue(false)
                GuideSessionManager.endSession(guideCode, sessionId)
                completedTask.postValue(
                    OnboardingTaskCompletion(item = item, guideCode = guideCode)
                )
            }
        )
    }

    /**
     * Resets completedTask to null so a handled completion does not keep holding the last result.
     */
    fun clearCompletedTask() {
        completedTask.value = null
    }
}
