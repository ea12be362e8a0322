/*
 * Holds product data ready for display, with optional resource ids beside the text and image URL
 * fields.
 */
package app.text

data class ProductFeedItemUi(
    val platform: String,
    val title: String,
    val titleRes: Int?,
    val imageUrl: String,
    val imageRes: Int?,
    val priceText: String,
    val originalPriceText: String,
    val salesText: String,
    val couponText: String,
    val commissionText: String
)
