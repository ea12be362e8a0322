package com.renvivo.vshare.ui.setting

import com.renvivo.vshare.data.model.risk.RiskAppealItem

/**
 * The appeal form: whether a submit is running, the latest appeal, the last message, and whether
 * the last submit went through.
 */
data class RiskAppealFormUiState(
    val submitting: Boolean = false,
    val latestAppeal: RiskAppealItem? = null,
    val message: String = "",
    val submitted: Boolean = false
)
