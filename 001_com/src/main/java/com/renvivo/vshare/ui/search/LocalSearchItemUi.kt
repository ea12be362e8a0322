/*
 * Holds one local-service search result for display, with price, original price, sales, price drop
 * and commission already formatted as text.
 */
package com.renvivo.vshare.ui.search

data class LocalSearchItemUi(
    val serviceId: String = "",
    val mtActId: String = "",
    val imageRes: Int? = null,
    val imageUrl: String = "",
    val titleRes: Int? = null,
    val title: String = "",
    val priceText: String = "",
    val originalPriceText: String = "",
    val salesText: String = "",
    val dropText: String = "",
    val commissionText: String = "",
)
