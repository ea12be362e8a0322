/*
 * Drives the risk-appeal settings screen through two LiveData UI states: one for the latest appeal
 * and the submission form, one for the appeal history. HTTP calls run through
 * launchHttpWithCallback and post new states from their callbacks. Each new state is built by
 * copying the current value after passing it through a SettingsDefaultsKt helper, so fields that a
 * call does not set carry over.
 */
package com.renvivo.vshare.ui.setting

import androidx.lifecycle.MutableLiveData
import app.risk.device.toRiskAppealItem
import app.risk.device.RiskAppealRequest
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.viewmodel.BaseViewModel

/**
 * Both states are updated with postValue, so observers receive the newest posted state on the main
 * thread.
 */
class RiskAppealViewModel : BaseViewModel() {
    /** 申诉状态 */
    val appealStatus = MutableLiveData(RiskAppealFormUiState())

    /** 申诉列表 */
    val appealList = MutableLiveData(RiskAppealListUiState())

    /** 获取最新申诉状态 */
    fun loadLatestAppeal() {
        // A failure changes only the message, so any latestAppeal loaded earlier stays in the
        // state; a success clears the message.
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getRiskAppealStatus() },
            onSuccess = { response ->
                appealStatus.postValue(
                    SettingsDefaultsKt.ensureSettingsState(appealStatus.value).copy(
                        latestAppeal = response.toRiskAppealItem(),
                        message = "",
                    )
                )
            },
            onFail = { e ->
                appealStatus.postValue(
                    SettingsDefaultsKt.ensureSettingsState(appealStatus.value).copy(
                        message = e.errorMsg,
                    )
                )
            }
        )
    }

    /** 获取申诉历史列表 */
    fun loadAppeals() {
        // Sets loading and clears old messages before the request, while keeping the items already
        // listed.
        appealList.postValue(
            SettingsDefaultsKt.ensureCacheState(appealList.value).copy(
                loading = true,
                message = "",
            )
        )

        // Requests only the first page, with up to 100 appeals. A success replaces the whole state
        // with a new one holding just the items.
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getRiskAppealList(page = 1, pageSize = 100) },
            onSuccess = { response ->
                appealList.postValue(
                    RiskAppealListUiState(
                        items = response.list,
                    )
                )
            },
            onFail = { e ->
                appealList.postValue(
                    SettingsDefaultsKt.ensureCacheState(appealList.value).copy(
                        loading = false,
                        message = e.errorMsg,
                    )
                )
            }
        )
    }

    /** 提交申诉 */
    fun submitAppeal(reason: String) {
        // Resets submitted before sending, so an earlier success is not read as this submission's
        // result.
        appealStatus.postValue(
            SettingsDefaultsKt.ensureSettingsState(appealStatus.value).copy(
                submitting = true,
                message = "",
                submitted = false,
            )
        )

        // A success shows the server's message and sets submitted; a failure shows the error
        // message and leaves submitted false.
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().submitRiskAppeal(RiskAppealRequest(reason)) },
            onSuccess = { response ->
                appealStatus.postValue(
                    SettingsDefaultsKt.ensureSettingsState(appealStatus.value).copy(
                        submitting = false,
                        message = response.message,
                        submitted = true,
                    )
                )
            },
            onFail = { e ->
                appealStatus.postValue(
                    SettingsDefaultsKt.ensureSettingsState(appealStatus.value).copy(
                        submitting = false,
                        message = e.errorMsg,
                        submitted = false,
                    )
                )
            }
        )
    }
}
