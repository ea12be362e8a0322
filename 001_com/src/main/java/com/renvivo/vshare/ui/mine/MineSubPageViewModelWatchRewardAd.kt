/*
 * Runs the risk-control pre-check for a reward video in the video-task scene with the ad-task
 * trigger and returns its result.
 */
package com.renvivo.vshare.ui.mine

import android.app.Activity
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.app.common.risk.RiskAdPreCheckResult
import com.renvivo.vshare.app.common.risk.RiskControlManager

/**
 * 激励视频广告的风控预检。
 */
internal suspend fun watchRewardAd(
    activity: Activity,
    placementId: String
): RiskAdPreCheckResult {
    // Passes the application context instead of the activity.
    return RiskControlManager.checkBeforeAd(
        activity.applicationContext,
        placementId,
        AdType.REWARD_VIDEO,
        AdSceneType.VIDEO_TASK,
        AdTriggerType.AD_TASK,
    )
}
