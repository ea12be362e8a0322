/*
 * Holds check-in screen state in LiveData. Entry, popup and profile live in private mutable
 * holders behind read-only views, and the entry starts from CheckInUiState(true), while the reward
 * amount holder is itself public.
 */
package com.renvivo.vshare.ui.checkin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import auth.UserProfile
import com.renvivo.vshare.common.viewmodel.BaseViewModel

class CheckInViewModel : BaseViewModel() {
    private val mutableEntryState = MutableLiveData(CheckInUiState(true))
    val entryState: LiveData<CheckInUiState> = mutableEntryState
    val mutableRewardAmount = MutableLiveData<String>()
    private val mutablePopupState = MutableLiveData<CheckInPopupState>()
    val popupState: LiveData<CheckInPopupState> = mutablePopupState
    private val mutableProfile = MutableLiveData<UserProfile>()

    val profile: LiveData<UserProfile> = mutableProfile
}
