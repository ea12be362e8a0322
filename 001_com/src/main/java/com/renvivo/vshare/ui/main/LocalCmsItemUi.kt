/*
 * Holds one grid entry's text, image and jump data; every field defaults to empty, zero or null.
 */
package com.renvivo.vshare.ui.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class LocalCmsItemUi(
    val gridId: String = "",
    val title: String = "",
    val imageUrl: String = "",
    val jumpType: Int = 0,
    val jumpValue: String = "",
    @param:DrawableRes val imageRes: Int? = null,
    @param:StringRes val titleRes: Int? = null,
)
