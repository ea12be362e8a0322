/*
 * Maps a contribution flow's numeric status, optionally refined by settleType, to a display
 * status.
 */
package com.renvivo.vshare.ui.mine

import contribution.ContributionFlow

fun ContributionFlow.toDisplayStatus(useSettleType: Boolean): ContributionDisplayStatus {
    // Three settleType/status pairs take priority; e.g. settleType 2 with status 1 gives
    // PendingUnlock, but settleType 3 with status 1 falls through to Pending.
    if (useSettleType) {
        if (settleType == 0 && status == 1) return ContributionDisplayStatus.PendingEffective
        if (settleType == 2 && status == 1) return ContributionDisplayStatus.PendingUnlock
        if (settleType == 1 && status == 2) return ContributionDisplayStatus.Credited
    }
    // Status codes outside 1 to 6 map to Unknown.
    return when (status) {
        1 -> ContributionDisplayStatus.Pending
        2 -> ContributionDisplayStatus.Exchangeable
        3 -> ContributionDisplayStatus.Exchanged
        4 -> ContributionDisplayStatus.Expired
        5 -> ContributionDisplayStatus.Frozen
        6 -> ContributionDisplayStatus.Reversed
        else -> ContributionDisplayStatus.Unknown
    }
}
