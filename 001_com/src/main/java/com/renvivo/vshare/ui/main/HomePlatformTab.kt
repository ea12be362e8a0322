/*
 * Pairs a platform key with its tab title and optional string resource.
 */
package com.renvivo.vshare.ui.main

import androidx.annotation.StringRes

data class HomePlatformTab(
    val platform: String,
    val title: String,
    @StringRes val titleRes: Int? = null
)
