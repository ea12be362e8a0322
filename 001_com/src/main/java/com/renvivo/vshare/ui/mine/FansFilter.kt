/*
 * Lists the fan filter options in sheet order, each with its string resource title.
 */
package com.renvivo.vshare.ui.mine

import androidx.annotation.StringRes
import com.renvivo.vshare.R

internal enum class FansFilter(@StringRes val titleRes: Int) {
    AdCount(R.string.fans_filter_ad_count),
    Hot(R.string.fans_filter_hot),
    Time(R.string.fans_filter_time)
}
