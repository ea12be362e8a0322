/*
 * Static dispatch point for ad reporting. report and reportError forward to whichever
 * BehaviorReporter and ErrorReporter are assigned at the time of the call. Both slots are plain
 * mutable vars, so they must be set before events arrive for those events to be handled.
 */
package com.renvivo.vshare.ad

import com.renvivo.vshare.ad.base.AdType
import com.anythink.core.api.ATAdInfo
import ads2.AdBehaviorResponse
import ads2.TextHolder

/**
 *  广告事件上报入口
 */
object AdEventReporter {

    /** 广告行为上报接口 */
    var behaviorReporter: BehaviorReporter? = null

    /** 广告错误上报接口 */
    var errorReporter: ErrorReporter? = null

    /**
     * 上报广告行为事件。
     * 未设置 [behaviorReporter] 时直接以 null 回调 onCompleted。
     */
    fun report(
        adType: AdType,
        sceneType: Int,
        placementId: String,
        behaviorType: Int,
        triggerType: Int?,
        adInfo: ATAdInfo?,
        extras: TextHolder? = null,
        onCompleted: ((AdBehaviorResponse?) -> Unit)? = null
    ) {
        // With no behavior reporter nothing is sent, but onCompleted still fires with null so
        // callers waiting on it get a result.
        val reporter = behaviorReporter ?: run {
            onCompleted?.invoke(null)
            return
        }
        // triggerType is forwarded under the name triggerScene.
        reporter.report(
            adType = adType,
            sceneType = sceneType,
            placementId = placementId,
            behaviorType = behaviorType,
            triggerScene = triggerType,
            adInfo = adInfo,
            extras = extras,
            onCompleted = onCompleted
        )
    }

    /**
     * 上报广告错误事件。
     */
    fun reportError(
        errorCode: String,
        adPlacementId: String,
    ) {
        // Errors are dropped without any callback when errorReporter is null.
        errorReporter?.onError(
            errorCode = errorCode,
            adPlacementId = adPlacementId,
        )
    }

    /**
     * 广告事件上报接口.
     */
    fun interface BehaviorReporter {
        fun report(
            adType: AdType,
            sceneType: Int,
            placementId: String,
            behaviorType: Int,
            triggerScene: Int?,
            adInfo: ATAdInfo?,
            extras: TextHolder?,
            onCompleted: ((AdBehaviorResponse?) -> Unit)?
        )
    }

    /**
     * 错误上报接口.
     */
    fun interface ErrorReporter {
        fun onError(
            errorCode: String,
            adPlacementId: String,
        )
    }
}
