/*
 * Local sort options, each with a title string and a flag for direction support.
 */
package com.renvivo.vshare.ui.main

import androidx.annotation.StringRes
import com.renvivo.vshare.R

enum class LocalSortField(
    @StringRes val titleRes: Int,
    val supportsDirection: Boolean
) {
    Price(R.string.v11_home_sort_price, true),
    Sales(R.string.v11_home_sort_sales, false)
}
