/*
 * Gson model of a goods detail reply that nests the GoodsItem with its images, coupon and shop,
 * and carries promotion data. The promotion path list and coupon share URL accept camelCase or
 * snake_case keys, and the path list stays a raw JsonElement whose shape is left to its reader.
 */
package app.model2

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class GoodsDetailResponse(
    @SerializedName("goods")
    val goods: GoodsItem? = null,
    @SerializedName("images")
    val images: List<String> = emptyList(),
    @SerializedName("coupon")
    val coupon: GoodsCoupon? = null,
    @SerializedName("shop")
    val shop: GoodsShop? = null,
    @SerializedName("canPromote")
    val canPromote: Boolean = false,
    @SerializedName(value = "finalPromotionPathList", alternate = ["final_promotion_path_list"])
    val finalPromotionPathList: JsonElement? = null,
    @SerializedName(value = "couponShareUrl", alternate = ["coupon_share_url"])
    val couponShareUrl: String = ""
)
