/*
 * Carries one service entry for display: ids, a title and an image each as text or an optional
 * resource id, and preformatted price, sales and commission strings, all defaulting to empty.
 */
package com.renvivo.vshare.ui.main

data class LocalServiceUi(
    val serviceId: String = "",
    val mtActId: String = "",
    val title: String = "",
    val titleRes: Int? = null,
    val imageUrl: String = "",
    val imageRes: Int? = null,
    val priceText: String = "",
    val originalText: String = "",
    val salesText: String = "",
    val commissionText: String = ""
)
