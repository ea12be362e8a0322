/*
 * Result of an ad pre-check: whether it is allowed, plus an optional message and a blocked-dialog
 * flag.
 */
package com.renvivo.vshare.app.common.risk

data class RiskAdPreCheckResult(
    val allowed: Boolean,
    val message: String = "",
    val showBlockedDialog: Boolean = false
)
