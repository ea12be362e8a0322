package app.model2

import com.google.gson.annotations.SerializedName

/**
 * [商品详情] 店铺信息
 */
data class GoodsShop(
    @SerializedName("name") val name: String = "",         // 店铺名
    @SerializedName("logoUrl") val logoUrl: String = "",   // 店铺 Logo
    @SerializedName("score") val score: String = ""        // 店铺总评分
)
