package com.renvivo.vshare.ui.goods

/**
 * Holds goods fields for display, all strings defaulting to empty. It carries platform identifiers
 * alongside ready-made title, image, price, sales and rebate texts.
 */
data class GoodsDetailProductUi(
    val goodsId: String = "",
    val platform: String = "",
    val platformGoodsId: String = "",
    val vipPid: String = "",
    val goodsSign: String = "",
    val platformLabel: String = "",
    val title: String = "",
    val imageUrl: String = "",
    val priceText: String = "",
    val originalPriceText: String = "",
    val salesText: String = "",
    val rebateText: String = "",
)
