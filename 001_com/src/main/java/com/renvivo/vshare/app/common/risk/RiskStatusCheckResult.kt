/*
 * Result of a risk status check, with an allowed flag, optional message and dialog flag.
 */
package com.renvivo.vshare.app.common.risk

data class RiskStatusCheckResult(
    val allowed: Boolean,
    val message: String = "",
    val showBlockedDialog: Boolean = false
)
