/*
 * Asks the risk manager whether a withdrawal of the given amount may proceed, passing the
 * application context rather than the activity.
 */
package com.renvivo.vshare.ui.mine

import android.app.Activity
import com.renvivo.vshare.app.common.risk.RiskControlManager
import com.renvivo.vshare.app.common.risk.RiskStatusCheckResult

internal suspend fun applyWithdrawRiskCheck(
    activity: Activity,
    amount: Int,
): RiskStatusCheckResult {
    return RiskControlManager.checkBeforeWithdraw(
        context = activity.applicationContext,
        amount = amount,
    )
}
