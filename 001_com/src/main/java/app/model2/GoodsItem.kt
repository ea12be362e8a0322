/*
 * Gson model of one goods entry, used in the clipboard, page and detail responses. It holds
 * identifiers of two kinds, goodsId and the platform's own goods and SKU ids, along with display
 * text, integer price, coupon, rebate, sales and status figures, and promotion fields. pid is read
 * from whichever of pid, vipPid, vip_pid, channelPid or channel_pid appears, and promotionFee,
 * couponShareUrl and finalPromotionPathList also accept snake_case keys. The path list is kept as
 * an unparsed JsonElement.
 */
package app.model2

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class GoodsItem(
    @SerializedName("goodsId")
    val goodsId: String = "",
    @SerializedName("platform")
    val platform: String = "",
    @SerializedName("platformGoodsId")
    val platformGoodsId: String = "",
    @SerializedName("platformSkuId")
    val platformSkuId: String = "",
    @SerializedName(value = "pid", alternate = ["vipPid", "vip_pid", "channelPid", "channel_pid"])
    val pid: String = "",
    @SerializedName("goodsSign")
    val goodsSign: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("shopName")
    val shopName: String = "",
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("originalPrice")
    val originalPrice: Int = 0,
    @SerializedName("couponAmount")
    val couponAmount: Int = 0,
    @SerializedName(value = "promotionFee", alternate = ["promotion_fee"])
    val promotionFee: String = "",
    @SerializedName("estimatedRebate")
    val estimatedRebate: Int = 0,
    @SerializedName("sales")
    val sales: Int = 0,
    @SerializedName("goodsStatus")
    val goodsStatus: Int = 0,
    @SerializedName(value = "couponShareUrl", alternate = ["coupon_share_url"])
    val couponShareUrl: String = "",
    @SerializedName(value = "finalPromotionPathList", alternate = ["final_promotion_path_list"])
    val finalPromotionPathList: JsonElement? = null
)
