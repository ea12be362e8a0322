package com.renvivo.vshare.ui.setting

import androidx.lifecycle.MutableLiveData
import app.risk.device.RiskAppealParser
import app.risk.device.RiskAppealRequest
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.viewmodel.BaseViewModel

class RiskAppealViewModel : BaseViewModel() {
    /** 申诉状态 */
    val appealStatus = MutableLiveData(RiskAppealFormUiState())

    /** 申诉列表 */
    val appealList = MutableLiveData(RiskAppealListUiState())

    /** 获取最新申诉状态 */
    fun loadLatestAppeal() {
        // On failure the previous latestAppeal is kept and only the message changes.
        launchHttpWithCallback(
            api = { ApiServiceProvider.getApiService().getRiskAppealStatus() },
            successCallBack = { response ->
                appealStatus.postValue(
                    appealStatus.ensureSettingsState().copy(
                        latestAppeal = RiskAppealParser.toRiskAppealItem(response),
                        message = "",
                    )
                )
            },
            failCallBack = { e ->
                appealStatus.postValue(
                    appealStatus.ensureSettingsState().copy(
                        message = e.errorMsg,
                    )
                )
            }
        )
    }

    /** 获取申诉历史列表 */
    fun loadAppeals() {
        // Keep the cached items visible while loading; the failure path also keeps them and only
        // clears loading.
        appealList.postValue(
            appealList.ensureCacheState().copy(
                loading = true,
                message = "",
            )
        )

        // Only the first page of up to 100 appeals is requested; anything beyond that is not
        // loaded. On success the state is rebuilt from the items alone, so every other field takes
        // its constructor default instead of the cached value.
        launchHttpWithCallback(
            api = { ApiServiceProvider.getApiService().getRiskAppealList(page = 1, size = 100) },
            successCallBack = { response ->
                appealList.postValue(
                    RiskAppealListUiState(
                        items = response.list,
                    )
                )
            },
            failCallBack = { e ->
                appealList.postValue(
                    appealList.ensureCacheState().copy(
                        loading = false,
                        message = e.errorMsg,
                    )
                )
            }
        )
    }

    /** 提交申诉 */
    fun submitAppeal(reason: String) {
        // Reset submitted and clear the old message before the request, so an earlier result is
        // not shown while this one is pending.
        appealStatus.postValue(
            appealStatus.ensureSettingsState().copy(
                submitting = true,
                message = "",
                submitted = false,
            )
        )

        launchHttpWithCallback(
            api = { ApiServiceProvider.getApiService().submitRiskAppeal(RiskAppealRequest(reason)) },
            successCallBack = { response ->
                appealStatus.postValue(
                    appealStatus.ensureSettingsState().copy(
                        submitting = false,
                        message = response.message,
                        submitted = true,
                    )
                )
            },
            failCallBack = { e ->
                appealStatus.postValue(
                    appealStatus.ensureSettingsState().copy(
                        submitting = false,
                        message = e.errorMsg,
                        submitted = false,
                    )
                )
            }
        )
    }
}
