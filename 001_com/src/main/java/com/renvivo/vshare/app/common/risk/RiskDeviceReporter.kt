/*
 * Sends the device snapshot to the server once per access token. Two volatile fields hold the last
 * successfully reported token and an in-flight flag. The success and failure callbacks both clear
 * the flag. reset clears both fields, so the next call reports again.
 */
package com.renvivo.vshare.app.common.risk

import android.content.Context
import app.logupload.AppLogger
import app.risk.device.RiskDeviceReportResponse
import com.renvivo.vshare.app.common.ext.appHttp
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.network.AppException
import privacy.PrivacyConsent

/**
 * 首页触发设备上报：已同意隐私政策且 token 非空时上报设备信息，同一 token 只上报一次
 */
object RiskDeviceReporter {

    /**
     * Set only on success, so a failed report leaves the old value and a later call with the same
     * token retries.
     */
    @Volatile
    private var reportedToken: String = ""

    @Volatile
    private var reporting = false

    fun reportOnHomeEnter(context: Context, accessToken: String, includeInstalledApps: Boolean) {
        if (!PrivacyConsent.isAgreed()) return
        if (accessToken.isBlank()) return
        // Skips when this token was already reported or a report is already in flight.
        if (reportedToken == accessToken || reporting) return

        reporting = true
        // The application context is captured for the request block in place of the caller's
        // context.
        val appContext = context.applicationContext
        appHttp(
            {
                val data = RiskDeviceInfoCollector.collect(appContext, includeInstalledApps)
                ApiServiceProvider.getApiService().let { api ->
                    api.reportRiskDevice(data.toRequest())
                }
            },
            showToast = false,
            onFail = { e -> onReportFailed(e) },
            onSuccess = { resp -> onReportSuccess(accessToken, resp) }
        )
    }

    private fun onReportSuccess(accessToken: String, resp: RiskDeviceReportResponse) {
        reportedToken = accessToken
        reporting = false
        AppLogger.logger.info(
            "RiskDeviceReporter",
            "risk device report success"
        )
    }

    private fun onReportFailed(e: AppException) {
        reporting = false
        AppLogger.logger.error(
            "RiskDeviceReporter",
            "risk device report failed: ${e.errorMsg}"
        )
    }

    /**
     * Clears both the reported token and the in-flight flag, so the next reportOnHomeEnter with
     * any non-blank token and consent reports again.
     */
    fun reset() {
        reportedToken = ""
        reporting = false
    }
}
