package com.renvivo.vshare.ui.checkin

import android.app.Activity
import com.renvivo.vshare.app.common.risk.RiskControlManager

private suspend fun checkRewardRisk(activity: Activity, config: CheckInTaskBase, adBehaviorId: String): com.renvivo.vshare.app.common.risk.RiskStatusCheckResult {
    // Hands the risk check the application context rather than the Activity.
    return RiskControlManager.checkRewardRisk(activity.applicationContext, config, adBehaviorId)
}
