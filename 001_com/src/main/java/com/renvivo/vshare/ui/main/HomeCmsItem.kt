package com.renvivo.vshare.ui.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Every field has a default, so HomeCmsItem() yields empty strings, zero codes, null resources
 * and allowEmptyJump false.
 */
data class HomeCmsItem(
    val gridId: String = "",
    val title: String = "",
    val subtitle: String = "",
    val imageUrl: String = "",
    val jumpType: Int = 0,
    val jumpValue: String = "",
    val sectionCode: String = "",
    val gridType: Int = 0,
    @DrawableRes val imageRes: Int? = null,
    @param:StringRes val titleRes: Int? = null,
    val allowEmptyJump: Boolean = false
)
