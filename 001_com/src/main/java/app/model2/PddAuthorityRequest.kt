package app.model2

import com.google.gson.annotations.SerializedName

/**
 * [商品详情] 拼多多授权推广请求
 */
data class PddAuthorityRequest(
    @SerializedName("goodsId") val goodsId: String = "",           // 拼多多商品ID（String）
    @SerializedName("goodsSign") val goodsSign: String = ""        // 商品签名
)
