/*
 * One platform tab entry with its platform key, title and default flag.
 */
package com.renvivo.vshare.ui.search

data class ProductSearchPlatformUi(
    val platform: String,
    val title: String,
    val isDefault: Boolean = false
)
