/*
 * Identifies cached product results by keyword, platform, sort and direction.
 */
package com.renvivo.vshare.ui.search

data class ProductSearchContainerKey(
    val keyword: String,
    val platform: String,
    val sort: ProductSearchSort,
    val descending: Boolean,
)
