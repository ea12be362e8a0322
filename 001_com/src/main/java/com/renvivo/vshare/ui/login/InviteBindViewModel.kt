/*
 * Drives an invite-binding screen. loadEligibility asks the server whether the user may bind an
 * inviter, publishes the answer in uiState and fires a one-shot ineligibleEvent when not. bind
 * then submits the entered value while uiState.loading blocks overlapping requests; a success
 * clears eligibility and delivers the response once through bindResult.
 */
package com.renvivo.vshare.ui.login

import androidx.lifecycle.MutableLiveData
import app.invite.InviteBindRequest
import app.invite.InviteBindResponse
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData

class InviteBindViewModel : BaseViewModel() {
    val uiState = MutableLiveData(InviteBindUiState())
    val bindResult = UnPeekLiveData<InviteBindResponse>()
    val ineligibleEvent = UnPeekLiveData<Boolean>()

    fun loadEligibility() {
        // Replaces the whole state, dropping any earlier message or eligibility until the reply
        // arrives.
        uiState.value = InviteBindUiState(loading = true)
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getInviteInfo() },
            onFail = { error ->
                uiState.postValue(InviteBindUiState(message = error.errorMsg))
            },
            onSuccess = { info ->
                val eligible = info.inviteBinding.canBindInvite
                uiState.postValue(InviteBindUiState(eligible = eligible))
                if (!eligible) {
                    ineligibleEvent.postValue(true)
                }
            },
        )
    }

    fun bind(inviteCode: String) {
        val value = inviteCode.trim()
        // Blank input, or a request already in flight, is ignored without touching state.
        if (value.isBlank() || uiState.value?.loading == true) return
        // Keeps the current eligible flag and clears the previous error message.
        uiState.value = (uiState.value ?: InviteBindUiState()).copy(loading = true, message = "")
        launchHttpWithCallback(
            block = {
                val request = if (value.matches(PHONE_REGEX)) {
                    InviteBindRequest(inviterMobile = value)
                } else {
                    InviteBindRequest(inviteCode = value)
                }
                ApiServiceProvider.getApiService().bindInviter(request)
            },
            onFail = { error ->
                uiState.postValue(InviteBindUiState(eligible = true, message = error.errorMsg))
            },
            onSuccess = { response ->
                uiState.postValue(InviteBindUiState(eligible = false))
                bindResult.postValue(response)
            },
        )
    }

    companion object {
        private val PHONE_REGEX = Regex("^1[3-9]\\d{9}$")
    }
}
