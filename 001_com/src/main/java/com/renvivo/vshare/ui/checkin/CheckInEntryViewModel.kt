/*
 * Drives the check-in entry and its auto-popup through one LiveData of CheckInEntryUiState.
 * refresh sets a state right away, then fetches the sign status, bootstrapping when the server
 * says it is needed, and moves the popup to PENDING or SKIPPED. The UI then advances it with
 * markPopupReady and markPopupConsumed.
 */
package com.renvivo.vshare.ui.checkin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.viewmodel.BaseViewModel

class CheckInEntryViewModel : BaseViewModel() {

    private val mutablePopupState = MutableLiveData(CheckInEntryUiState())
    val popupState: LiveData<CheckInEntryUiState> = mutablePopupState

    fun markPopupReady() {
        // Only PENDING advances to READY, so a late call after SKIPPED or CONSUMED does nothing.
        val value = mutablePopupState.value ?: return
        if (value.popupState == CheckInPopupState.PENDING) {
            mutablePopupState.value = value.copy(popupState = CheckInPopupState.READY)
        }
    }

    fun markPopupConsumed() {
        // Sets CONSUMED from any state; a null value stays null.
        mutablePopupState.value = mutablePopupState.value?.copy(popupState = CheckInPopupState.CONSUMED)
    }

    fun refresh(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            mutablePopupState.value = CheckInEntryUiState(popupState = CheckInPopupState.SKIPPED)
            return
        }
        // The entry shows at once with the default popup state while the request runs.
        mutablePopupState.value = CheckInEntryUiState(entryVisible = true)
        launchHttpWithCallback(block = {
            ApiServiceProvider.apiService.getSignV2Status().let { status ->
                if (status.needsBootstrap == true) ApiServiceProvider.apiService.bootstrapSignV2() else status
            }
        }, showDialog = false, onFail = {
            mutablePopupState.value = CheckInEntryUiState(entryVisible = true, popupState = CheckInPopupState.SKIPPED)
        }) { status ->
            val shouldShowPopup = status.popup.autoEnabled && status.today != null && !status.today.isSigned && status.participation.allowed
            mutablePopupState.value = CheckInEntryUiState(
                entryVisible = true,
                popupState = if (shouldShowPopup) CheckInPopupState.PENDING else CheckInPopupState.SKIPPED,
            )
        }
    }
}
