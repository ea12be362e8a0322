/*
 * Holds a category code plus a display title, given either as text or as an optional resource id.
 */
package com.renvivo.vshare.ui.main

data class LocalCategoryUi(
    val categoryCode: String,
    val title: String = "",
    val titleRes: Int? = null
)
