package com.renvivo.vshare.ui.checkin

import androidx.lifecycle.MutableLiveData
import auth.UserProfile

/**
 * 把拉取到的 UserProfile 投递到对应的 LiveData。
 */
private fun profilePoster(
    mutableProfile: MutableLiveData<UserProfile>
) = mutableProfile::postValue
