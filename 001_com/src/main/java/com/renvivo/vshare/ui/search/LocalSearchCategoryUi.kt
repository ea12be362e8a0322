/*
 * Holds one local search category: its code plus a title resource or a plain title.
 */
package com.renvivo.vshare.ui.search

import androidx.annotation.StringRes

data class LocalSearchCategoryUi(
    val categoryCode: String,
    @field:StringRes val titleRes: Int? = null,
    val title: String = "",
)
