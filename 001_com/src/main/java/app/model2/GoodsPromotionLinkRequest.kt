package app.model2

import com.google.gson.annotations.SerializedName

/**
 * [导购分享] 获取商品推广链接请求
 */
data class GoodsPromotionLinkRequest(
    @SerializedName("goodsId") val goodsId: String,            // 平台各自商品ID
    @SerializedName("shareUserId") val shareUserId: String = "0", // 分享用户ID，无分享给"0"
    @SerializedName("pageCode") val pageCode: String = "",     // 页面标识符
    @SerializedName("sectionCode") val sectionCode: String = "", // 板块标识符
    @SerializedName("scene") val scene: Int = 1                 // 场景参数，默认 1
)
