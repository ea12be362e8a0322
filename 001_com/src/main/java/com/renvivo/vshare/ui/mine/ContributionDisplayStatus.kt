package com.renvivo.vshare.ui.mine

/**
 * How a contribution flow is shown, derived from its settle type and status by toDisplayStatus.
 */
enum class ContributionDisplayStatus {
    PendingEffective,
    PendingUnlock,
    Credited,
    Pending,
    Exchangeable,
    Exchanged,
    Expired,
    Frozen,
    Reversed,
    Unknown,
}
