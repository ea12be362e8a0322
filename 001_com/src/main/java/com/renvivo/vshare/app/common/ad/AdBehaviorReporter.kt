/*
 * Connects the ad module's reporting hooks to the backend. install() assigns a behavior reporter
 * and an error reporter on AdEventReporter, and each sends its request through appHttp with toasts
 * turned off. Behavior results are mapped into the ad module's response type and handed back on
 * the main thread, while error reports expect no reply.
 */
package com.renvivo.vshare.app.common.ad

import adcheck.AdErrorReportRequest
import ads2.AdBehavior
import ads2.AdBehaviorResponse
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.ad.AdEventReporter
import com.renvivo.vshare.app.common.ext.appHttp
import com.renvivo.vshare.app.common.network.ApiServiceProvider

/**
 * 广告行为与错误上报：把广告模块的事件发给后端（ad/behavior/report、risk/report-ad-error）。
 */
object AdBehaviorReporter {

    /** 在广告 SDK 初始化时注册到 [AdEventReporter]。 */
    fun install() {
        // Builds the tracking event from the ad details, then copies in extras?.text as
        // watchToken; when extras is null, watchToken is null. On failure the callback still
        // fires, with null.
        AdEventReporter.behaviorReporter = AdEventReporter.BehaviorReporter { adType, sceneType, placementId, behaviorType, triggerScene, adInfo, extras, onCompleted ->
            appHttp(
                block = {
                    val request = AppHelper.buildTrackingEvent(adType.value, sceneType, placementId, behaviorType, triggerScene, adInfo)
                    ApiServiceProvider.getApiService().reportAdBehavior(request.copy(watchToken = extras?.text))
                },
                showToast = false,
                onFail = { AppHelper.runOnMainThread { onCompleted?.invoke(null) } },
                onSuccess = { result ->
                    // 上报结果转成广告模块使用的 AdBehaviorResponse，失败或空响应回调 null；回调在主线程执行。
                    val response = result as? adcheck.AdBehaviorReportResponse
                    val behavior = response?.let {
                        // When the backend omits canConsumeSign it becomes false. A result of any
                        // type other than AdBehaviorReportResponse maps to a null behavior.
                        AdBehaviorResponse(
                            userAdBehavior = AdBehavior(it.adBehaviorId),
                            estimatedRewardContribution = it.estimatedRewardContribution,
                            businessType = it.businessType,
                            canConsumeSign = it.canConsumeSign == true,
                            isCallbackMatched = it.isCallbackMatched,
                            isTriggerRiskCtrl = it.isTriggerRiskCtrl,
                            riskReason = it.riskReason,
                            message = it.message
                        )
                    }
                    AppHelper.runOnMainThread { onCompleted?.invoke(behavior) }
                }
            )
        }
        AdEventReporter.errorReporter = AdEventReporter.ErrorReporter { errorCode, adPlacementId ->
            appHttp(
                block = { ApiServiceProvider.getApiService().reportAdError(AdErrorReportRequest(errorCode, adPlacementId)) },
                showToast = false
            )
        }
    }
}
