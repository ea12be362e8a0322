/*
 * Holds one parsed promotion entry: its fee as text and as a number, its time bounds and its share
 * link.
 */
package com.renvivo.vshare.ui.goods

import java.math.BigDecimal

data class PromotionPathUi(
    val amountText: String,
    val amountValue: BigDecimal,
    val startTime: String,
    val endTime: String,
    val couponShareUrl: String
)
