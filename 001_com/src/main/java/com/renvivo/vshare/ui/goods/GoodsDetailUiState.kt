package com.renvivo.vshare.ui.goods

/**
 * Holds the goods detail screen state: loading and error, the product, images, promotion and
 * coupon data, and VIP authorization check flags.
 */
data class GoodsDetailUiState(
    val loading: Boolean = false,
    val errorMessage: String = "",
    val goods: GoodsDetailProductUi? = null,
    val images: List<String> = emptyList(),
    val canPromote: Boolean = false,
    val coupon: CouponInfo? = null,
    val vipAuthChecking: Boolean = false,
    val vipAuthorized: Boolean = false,
)
