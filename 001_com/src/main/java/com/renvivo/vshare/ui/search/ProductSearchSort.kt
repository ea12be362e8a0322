/*
 * The product search sort options, each carrying the string resource that is shown as its title.
 */
package com.renvivo.vshare.ui.search

import androidx.annotation.StringRes
import com.renvivo.vshare.R

enum class ProductSearchSort(@StringRes val titleRes: Int) {
    Default(R.string.v12_home_sort_default),
    Price(R.string.v11_home_sort_price),
    Commission(R.string.v11_home_sort_commission),
    Sales(R.string.v11_home_sort_sales),
}
