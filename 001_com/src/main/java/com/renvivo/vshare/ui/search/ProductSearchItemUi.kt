/*
 * Immutable model for one product search result, holding preformatted display strings plus
 * optional Int fields next to the platform label, title and image, all defaulting to empty or
 * null.
 */
package com.renvivo.vshare.ui.search

data class ProductSearchItemUi(
    val goodsId: String = "",
    val platform: String = "",
    val platformGoodsId: String = "",
    val goodsSign: String = "",
    val platformLabel: String = "",
    val platformLabelRes: Int? = null,
    val title: String = "",
    val titleRes: Int? = null,
    val imageUrl: String = "",
    val imageRes: Int? = null,
    val priceText: String = "",
    val originalPriceText: String = "",
    val salesText: String = "",
    val couponText: String = "",
    val commissionText: String = ""
)
