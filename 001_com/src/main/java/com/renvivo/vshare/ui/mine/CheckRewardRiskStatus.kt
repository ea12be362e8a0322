/*
 * Runs the post-reward risk check for one ad placement and behavior ID, handing the risk manager
 * the application context.
 */
package com.renvivo.vshare.ui.mine

import android.app.Activity
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.app.common.risk.RiskControlManager
import com.renvivo.vshare.app.common.risk.RiskStatusCheckResult

internal suspend fun checkRewardRiskStatus(
    activity: Activity,
    placementId: String,
    adBehaviorId: String,
): RiskStatusCheckResult {
    // Ad type, scene and trigger are fixed here, so this check describes only rewarded videos from
    // the video task.
    return RiskControlManager.checkAfterReward(
        context = activity.applicationContext,
        placementId = placementId,
        adBehaviorId = adBehaviorId,
        adType = AdType.REWARD_VIDEO,
        sceneType = AdSceneType.VIDEO_TASK,
        triggerType = AdTriggerType.AD_TASK,
    )
}
