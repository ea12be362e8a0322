/*
 * Decides whether a check-in reward video may be shown. A local risk pre-check runs first and its
 * failure is returned unchanged; otherwise the server's ad limit check runs, its daily count and
 * limit are recorded, and its verdict becomes a risk result.
 */
package com.renvivo.vshare.ui.checkin

import adcheck.AdCheckResponse
import android.app.Activity
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.app.common.risk.RiskAdPreCheckResult
import com.renvivo.vshare.app.common.risk.RiskControlManager
import tracking.AdLimitTracker

private suspend fun checkAd(activity: Activity, config: CheckInTaskBase): com.renvivo.vshare.app.common.risk.RiskAdPreCheckResult {
    // 先做风控预检，通过后再向服务端查询激励视频广告是否可看。
    val riskResult = RiskControlManager.preCheckAd(activity.applicationContext, config)
    if (!riskResult.passed) {
        return riskResult
    }
    val response: AdCheckResponse = ApiServiceProvider.getApiService().checkAdLimit(AdType.REWARD_VIDEO.value)
    // The counts are recorded even when the server denies the ad.
    AdLimitTracker.update(response.todayCount, response.dailyLimit)
    return if (response.allowed && !response.riskBlocked) {
        RiskAdPreCheckResult(true)
    } else {
        RiskAdPreCheckResult(false, response.message, response.riskBlocked)
    }
}
