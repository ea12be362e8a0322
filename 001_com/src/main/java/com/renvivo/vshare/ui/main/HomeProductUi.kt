/*
 * Display-ready product fields: the price, sales, coupon and commission values are already text,
 * and the optional image and title resource IDs sit beside the URL and title strings. Every field
 * defaults to an empty string or null.
 */
package com.renvivo.vshare.ui.main

data class HomeProductUi(
    val goodsId: String = "",
    val platform: String = "",
    val platformGoodsId: String = "",
    val goodsSign: String = "",
    val platformLabel: String = "",
    val platformLabelRes: Int? = null,
    val title: String = "",
    val imageUrl: String = "",
    val priceText: String = "",
    val originalPriceText: String = "",
    val salesText: String = "",
    val couponText: String = "",
    val commissionText: String = "",
    val imageRes: Int? = null,
    val titleRes: Int? = null,
)
