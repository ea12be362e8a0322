/*
 * Immutable appeal-list screen state; defaults give not loading, no items, empty message.
 */
package com.renvivo.vshare.ui.setting

import com.renvivo.vshare.data.model.risk.RiskAppealItem

data class RiskAppealListUiState(
    val loading: Boolean = false,
    val items: List<RiskAppealItem> = emptyList(),
    val message: String = ""
)
