package com.renvivo.vshare.ui.checkin

import android.app.Activity
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.app.common.risk.RiskControlManager

private suspend fun checkRewardRisk(activity: Activity, config: CheckInTaskBase, adBehaviorId: String): com.renvivo.vshare.app.common.risk.RiskStatusCheckResult {
    // Hands the risk check the application context rather than the Activity. The task config
    // carries no placement, so none is passed.
    return RiskControlManager.checkAfterReward(
        activity.applicationContext, "", adBehaviorId, AdType.REWARD_VIDEO, AdSceneType.CHECK_IN, AdTriggerType.CHECK_IN
    )
}
